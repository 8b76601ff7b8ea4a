/*
 * Every getter goes through the private get, which fetches the map at CONFIG_PATH from the
 * ConfigurationStoreFactory singleton and returns the raw value for one key. The String getters
 * cast that value, and isSslEnabled compares it with Boolean.TRUE. The class keeps no state beyond
 * its singleton instance.
 */
package oracle.security.am.engines.common.identity.provider.util;

import java.util.Map;

import oracle.security.am.admin.config.ConfigurationStoreFactory;

/**
 * Connection facts of the embedded LDAP directory (LDAP_PROVIDER EMBEDDED_LDAP), read from the
 * configuration at /Resource/EmbeddedLDAP: LDAP_URL, SECURITY_PRINCIPAL, SECURITY_CREDENTIAL,
 * SSL (Boolean), USER_SEARCH_BASE and GROUP_SEARCH_BASE. Each call reads the current
 * configuration.
 */
public class EmbeddedLDAPStore {
    public static final String CONFIG_PATH = "/Resource/EmbeddedLDAP";

    private static final EmbeddedLDAPStore INSTANCE = new EmbeddedLDAPStore();

    public static EmbeddedLDAPStore getInstance() {
        return INSTANCE;
    }

    private EmbeddedLDAPStore() {
    }

    private Object get(String key) {
        Map<String, Object> config =
            ConfigurationStoreFactory.getSingletonInstance().getConfiguration(CONFIG_PATH);
        // A key absent from the map yields null, which the String getters return as is.
        return config.get(key);
    }

    public String getEmbeddedLdapURL() {
        return (String) get(IdentityProviderConstants.IDSTORE_PARAM_LDAP_URL);
    }

    public String getPrincipal() {
        return (String) get(IdentityProviderConstants.IDSTORE_PARAM_SECURITY_PRINCIPAL);
    }

    public String getCredential() {
        return (String) get(IdentityProviderConstants.IDSTORE_PARAM_SECURITY_CREDENTIAL);
    }

    /**
     * Only a Boolean TRUE counts: the String "true", a missing key or any other value gives false.
     */
    public boolean isSslEnabled() {
        return Boolean.TRUE.equals(get(IdentityProviderConstants.IDSTORE_PARAM_SSL_MODE));
    }

    public String getUsrBaseDN() {
        return (String) get(IdentityProviderConstants.IDSTORE_PARAM_USER_SEARCH_BASE);
    }

    public String getGroupBaseDN() {
        return (String) get(IdentityProviderConstants.IDSTORE_PARAM_GROUP_SEARCH_BASE);
    }
}
