/*
 * Copies one store's init parameters into a new env map, hands it to IdentityStoreFactory, and
 * wraps the resulting store, the factory and the supplementary user attributes in an
 * IdentityStoreContainer. The listed parameters are copied as they are. Search bases are cut to
 * their first ';' entry. Name attributes and the referral policy fall back to defaults when
 * missing or empty. Ldaps URLs add SSL protocol and socket-factory settings. Every call is
 * bracketed by entering and exiting log records, and an IMException becomes
 * IdentityProviderException OAMSSA-20005.
 */
package oracle.security.am.engines.common.identity.provider.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.IDSSSLSocketFactory;
import oracle.security.am.engines.common.identity.provider.impl.IdentityStoreContainer;
import oracle.security.idm.IMException;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.IdentityStoreFactory;

/**
 * Builds the IdentityStore of one store for the IdentityStore (user and role API) mode, the
 * counterpart of IDSLDAPConfigurator. The factory gets the store's connection, search bases,
 * name attribute and object-class parameters, and the JNDI settings made here.
 */
public class LDAPConfigurator {

    private static final LDAPConfigurator INSTANCE = new LDAPConfigurator();

    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);

    private static final String CLASS = LDAPConfigurator.class.getName();

    /**
     * Init parameters handed to the factory as they are, when set.
     */
    private static final String[] STORE_PARAMS = {
        IdentityProviderConstants.IDSTORE_PARAM_LDAP_URL,
        IdentityProviderConstants.IDSTORE_PARAM_SECURITY_PRINCIPAL,
        IdentityProviderConstants.IDSTORE_PARAM_SECURITY_CREDENTIAL,
        IdentityProviderConstants.IDSTORE_PARAM_USER_OBJECT_CLASSES,
        IdentityProviderConstants.IDSTORE_PARAM_USER_FILTER_OBJECT_CLASSES,
        IdentityProviderConstants.IDSTORE_PARAM_GROUP_OBJECT_CLASSES,
        IdentityProviderConstants.IDSTORE_PARAM_GROUP_FILTER_OBJECT_CLASSES,
        "GroupMemberAttributeName" };

    public static LDAPConfigurator getInstance() {
        return INSTANCE;
    }

    /**
     * Throws IdentityProviderException when LDAP_URL is missing or the directory cannot be
     * reached with the store's credentials. Of ';'-separated search bases only the first is used,
     * as in IDS mode.
     */
    public IdentityStoreContainer configureIdentityStore(Map<String, Object> initParams)
        throws IdentityProviderException {
        // The finally below logs the exit on every path, including the early OAMSSA-20031 throw.
        final String LOG_METHOD = "configureIdentityStore";
        LOGGER.entering(CLASS, LOG_METHOD);
        try {
            // A null map also lands here. The check has to come before the ldaps test further
            // down, which calls startsWith on the URL.
            if (initParams == null
                || initParams.get(IdentityProviderConstants.IDSTORE_PARAM_LDAP_URL) == null) {
                LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20031");
                throw new IdentityProviderException("OAMSSA-20031");
            }
            Map<String, Object> env = new HashMap<String, Object>();
            // Only non-null values are copied, so an unset parameter is absent from env rather
            // than mapped to null.
            for (String param : STORE_PARAMS) {
                if (initParams.get(param) != null) {
                    env.put(param, initParams.get(param));
                }
            }
            // The three search bases, by contrast, are always put, with null when unset; for
            // example "ou=people,dc=a;ou=staff,dc=a" becomes "ou=people,dc=a".
            env.put(IdentityProviderConstants.IDSTORE_PARAM_USER_SEARCH_BASE,
                    firstValue(initParams, IdentityProviderConstants.IDSTORE_PARAM_USER_SEARCH_BASE));
            env.put(IdentityProviderConstants.IDSTORE_PARAM_GROUP_SEARCH_BASE,
                    firstValue(initParams, IdentityProviderConstants.IDSTORE_PARAM_GROUP_SEARCH_BASE));
            env.put(IdentityProviderConstants.IDSTORE_PARAM_SEARCH_BASE,
                    firstValue(initParams, IdentityProviderConstants.IDSTORE_PARAM_SEARCH_BASE));
            // Empty counts as unset here, so a name attribute given as "" gets the default.
            env.put(IdentityProviderConstants.IDSTORE_PARAM_USER_NAME_ATTR,
                    value(initParams, IdentityProviderConstants.IDSTORE_PARAM_USER_NAME_ATTR,
                          IdentityProviderConstants.DEFAULT_USER_NAME_ATTR));
            env.put(IdentityProviderConstants.IDSTORE_PARAM_GROUP_NAME_ATTR,
                    value(initParams, IdentityProviderConstants.IDSTORE_PARAM_GROUP_NAME_ATTR,
                          IdentityProviderConstants.DEFAULT_GROUP_NAME_ATTR));

            // JNDI settings: referrals (JNDI takes the lower-case word), binary attributes, and
            // the project's SSL socket factory for ldaps:// URLs.
            env.put(IdentityProviderConstants.JNDI_LDAP_REFERRAL,
                    value(initParams, IdentityProviderConstants.IDSTORE_PARAM_REFERRAL_POLICY,
                          IdentityProviderConstants.JNDI_LDAP_REFERRAL_FOLLOW).toLowerCase());
            // This entry is put for every store, whatever the URL scheme. The referral value above
            // turns, for example, "FOLLOW" into "follow".
            env.put(IdentityProviderConstants.JNDI_LDAP_ATTRIBUTES_BINARY,
                    IdentityProviderConstants.JNDI_LDAP_ATTRIBUTES_BINARY_LIST);
            // The URL is not null after the first check; a non-String value would throw
            // ClassCastException, which the IMException handler does not catch.
            String ldapURL = (String) initParams.get(IdentityProviderConstants.IDSTORE_PARAM_LDAP_URL);
            // IDSSSLSocketFactory.init() runs each time an ldaps store is configured, before the
            // env reaches the factory.
            if (ldapURL.startsWith(IdentityProviderConstants.SECURE_LDAP_SCHEME)) {
                IDSSSLSocketFactory.init();
                env.put(IdentityProviderConstants.LDAP_PARAM_SECURITY_PROTOCOL,
                        IdentityProviderConstants.LDAP_SECURITY_PROTOCOL_SSL);
                env.put(IdentityProviderConstants.LDAP_PARAM_FACTORY_SOCKET,
                        IdentityProviderConstants.LDAP_FACTORY_SOCKET_SSL);
            }

            // Either call may throw IMException, which the catch turns into OAMSSA-20005 with the
            // cause's message as parameter.
            IdentityStoreFactory factory = new IdentityStoreFactory(env);
            IdentityStore idStore = factory.getIdentityStoreInstance();

            // Unlike the search bases, supplementary attributes are separated by ','.
            String supplementary =
                value(initParams, IdentityProviderConstants.IDSTORE_PARAM_USER_MANDATORY_ATTRS, null);
            // For example "mail,cn" gives {"mail", "cn"}. Parts are not trimmed, so "mail, cn"
            // keeps " cn". An unset or empty parameter gives null.
            String[] userMandatoryAttrs = (supplementary != null) ? supplementary.split(",") : null;

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "OAMSSA-20009", new Object[] { idStore });
            }
            return new IdentityStoreContainer(idStore, factory, userMandatoryAttrs);
        } catch (IMException e) {
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20005", new Object[] { e });
            // The IMException is kept as the cause.
            throw new IdentityProviderException("OAMSSA-20005", e, new Object[] { e.getMessage() });
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }

    /**
     * The parameter as a String, or defaultValue when it is missing or empty.
     */
    private static String value(Map<String, Object> initParams, String name, String defaultValue) {
        // A non-String parameter value throws ClassCastException here.
        String s = (String) initParams.get(name);
        return (s == null || s.isEmpty()) ? defaultValue : s;
    }

    private static String firstValue(Map<String, Object> initParams, String name) {
        String s = value(initParams, name, null);
        // The text before the first ';' is kept: "a;b" gives "a", and ";b" gives an empty string,
        // not null.
        return (s != null) ? s.split(";")[0] : null;
    }
}
