/*
 * Each constant pairs a configuration string from IdentityProviderConstants with an IDS directory
 * type. toString returns that string, which SupportedLDAPProvidersUtil matches against the
 * configured value. Four providers, FUSIONDB, EMBEDDED_LDAP, OPSS and ORACLE_USER_ROLE_API, have
 * no type of their own and map to IdentityStoreType.OTHER.
 */
package oracle.security.am.engines.common.identity.provider.util;

import oracle.igf.ids.config.IdentityStoreConfig.IdentityStoreType;

/**
 * The LDAP providers of IdentityProviderConstants' user manager constants. toString() gives the
 * configured LDAP_PROVIDER string, getIDStoreType() the directory type for IDS mode.
 */
public enum SupportedLDAPProviders {
    /**
     * OID is also what SupportedLDAPProvidersUtil returns when no provider name is given.
     */
    OID(IdentityProviderConstants.OID, IdentityStoreType.OID),
    IPLANET(IdentityProviderConstants.IPLANET, IdentityStoreType.IPLANET),
    AD(IdentityProviderConstants.AD, IdentityStoreType.AD),
    EDIRECTORY(IdentityProviderConstants.EDIRECTORY, IdentityStoreType.EDIRECTORY),
    OPEN_LDAP(IdentityProviderConstants.OPEN_LDAP, IdentityStoreType.OPEN_LDAP),
    OVD(IdentityProviderConstants.OVD, IdentityStoreType.OVD),
    FUSIONDB(IdentityProviderConstants.FUSIONDB, IdentityStoreType.OTHER),
    EMBEDDED_LDAP(IdentityProviderConstants.EMBEDDED_LDAP, IdentityStoreType.OTHER),
    APACHE_DS(IdentityProviderConstants.APACHE_DS, IdentityStoreType.APACHE_DS),
    ODSEE(IdentityProviderConstants.ODSEE, IdentityStoreType.ODSEE),
    OUD(IdentityProviderConstants.OUD, IdentityStoreType.OUD),
    SLAPD(IdentityProviderConstants.SLAPD, IdentityStoreType.SLAPD),
    IBM(IdentityProviderConstants.IBM, IdentityStoreType.IBM),
    OPSS(IdentityProviderConstants.OPSS, IdentityStoreType.OTHER),
    ORACLE_USER_ROLE_API(IdentityProviderConstants.ORACLE_USER_ROLE_API, IdentityStoreType.OTHER);

    private final String configName;
    private final IdentityStoreType idStoreType;

    SupportedLDAPProviders(String configName, IdentityStoreType idStoreType) {
        this.configName = configName;
        this.idStoreType = idStoreType;
    }

    public IdentityStoreType getIDStoreType() {
        return idStoreType;
    }

    /**
     * valueOf and name() still use the constant names, not this string, so lookups by configured
     * value must go through toString.
     */
    @Override
    public String toString() {
        return configName;
    }
}
