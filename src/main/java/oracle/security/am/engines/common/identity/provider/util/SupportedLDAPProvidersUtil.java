/*
 * A stateless singleton whose one lookup walks SupportedLDAPProviders.values() in declaration
 * order and compares each constant's toString with the given name. The comparison is exact and
 * case-sensitive, so a name with different case or padding takes the error path.
 */
package oracle.security.am.engines.common.identity.provider.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/**
 * Maps the configured LDAP_PROVIDER string to SupportedLDAPProviders.
 */
public class SupportedLDAPProvidersUtil {
    private static final Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static final String CLASS = SupportedLDAPProvidersUtil.class.getName();
    private static final SupportedLDAPProvidersUtil INSTANCE = new SupportedLDAPProvidersUtil();

    public static SupportedLDAPProvidersUtil getInstance() {
        return INSTANCE;
    }

    private SupportedLDAPProvidersUtil() {
    }

    /**
     * Returns the provider whose string equals providerName; null gives OID (OAMSSA-20029), and
     * an unknown name is logged and thrown as OAMSSA-20030. Never returns null.
     */
    public SupportedLDAPProviders getLDAPProviderParameter(String providerName)
        throws IdentityProviderException {
        final String LOG_METHOD = "getLDAPProviderParameter";
        // Only null gets the OID default; an empty string is not null and is rejected as unknown.
        if (providerName == null) {
            LOGGER.logp(Level.WARNING, CLASS, LOG_METHOD, "OAMSSA-20029");
            return SupportedLDAPProviders.OID;
        }
        for (SupportedLDAPProviders provider : SupportedLDAPProviders.values()) {
            if (provider.toString().equals(providerName)) {
                return provider;
            }
        }
        // The same array feeds both the log record and the exception. It holds the rejected name,
        // the accepted strings as Arrays.toString lists them through each constant's toString, and
        // the java.runtime.name property.
        Object[] params = { providerName, Arrays.toString(SupportedLDAPProviders.values()),
                            System.getProperty("java.runtime.name") };
        LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20030", params);
        throw new IdentityProviderException("OAMSSA-20030", params);
    }
}
