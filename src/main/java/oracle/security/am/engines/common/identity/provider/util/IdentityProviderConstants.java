/*
 * Holds constants only: static strings, one int and two nested enums, with no methods and no
 * mutable state, so nothing here runs or depends on call order. The strings fall into groups: keys
 * for an identity-store profile's parameter map, names for kinds of directory server, fully
 * qualified class names, JNDI environment property names and values for LDAP contexts and a
 * connection pool, and separators for canonical names and multi-valued text.
 * ProviderUtil.getSearchTimeLimit reads the map entry stored under
 * IDSTORE_PARAM_SEARCH_TIME_LIMIT. Since every value is plain text, the compiler checks neither
 * the map keys nor the class names against anything, so a change shows up only at run time.
 */
package oracle.security.am.engines.common.identity.provider.util;

public class IdentityProviderConstants {
    public static final String IDSTORE_PARAM_NAME = "Name";
    public static final String IDSTORE_PARAM_PROFILE_NAME = "PROFILE_NAME";
    public static final String IDSTORE_PARAM_LDAP_URL = "LDAP_URL";
    public static final String IDSTORE_PARAM_SECURITY_PRINCIPAL = "SECURITY_PRINCIPAL";
    public static final String IDSTORE_PARAM_SECURITY_CREDENTIAL = "SECURITY_CREDENTIAL";
    public static final String IDSTORE_PARAM_USER_SEARCH_BASE = "USER_SEARCH_BASE";
    public static final String IDSTORE_PARAM_USER_NAME_ATTR = "USER_NAME_ATTRIBUTE";
    public static final String IDSTORE_PARAM_GROUP_NAME_ATTR = "GROUP_NAME_ATTR";
    public static final String IDSTORE_PARAM_LDAP_PROVIDER = "LDAP_PROVIDER";
    public static final String IDSTORE_PARAM_GROUP_SEARCH_BASE = "GROUP_SEARCH_BASE";
    /**
     * Same text as PARAM_SEARCH_BASE further down, so a map lookup with either constant reaches
     * the same entry.
     */
    public static final String IDSTORE_PARAM_SEARCH_BASE = "SEARCH_BASE";
    public static final String IDSTORE_PARAM_IS_PRIMARY = "IsPrimary";
    public static final String IDSTORE_PARAM_SYSTEM = "IsSystem";
    public static final String IDSTORE_PARAM_SSL_MODE = "SSL";
    public static final String IDSTORE_PARAM_MIN_CONNECTIONS = "MIN_CONNECTIONS";
    public static final String IDSTORE_PARAM_MAX_CONNECTIONS = "MAX_CONNECTIONS";
    public static final String IDSTORE_PARAM_USER_ID_PROVIDER_TYPE = "UserIdentityProviderType";
    public static final String IDSTORE_PARAM_LDAP_MODE = "MODE";
    public static final String IDSTORE_ENABLE_PASSWORD_POLICY = "ENABLE_PASSWORD_POLICY";
    public static final String IDSTORE_PARAM_REFERRAL_POLICY = "ReferralPolicy";
    /**
     * ProviderUtil.getSearchTimeLimit casts the value stored under this key to Integer and
     * multiplies it by 1000, so a configured 10 comes back as 10000 milliseconds.
     */
    public static final String IDSTORE_PARAM_SEARCH_TIME_LIMIT = "SearchTimeLimit";
    public static final String IDSTORE_DEFAULT_NAME = "UserIdentityStore1";
    public static final String IDSTORE_PARAM_SSL_PROTOCOL = "LDAP_SSL_PROTOCOL";
    public static final String IDSTORE_PARAM_USER_MANDATORY_ATTRS = "SUPPLEMENTARY_RETURN_ATTRIBUTES";
    public static final String IDSTORE_PARAM_INTERNAL_NAME = "INTERNAL_NAME";
    /**
     * Unlike most keys here this one contains spaces, which are part of the key and have to match
     * exactly.
     */
    public static final String IDSTORE_PARAM_ROLE_SECURITY_ADMIN = "Role Security Admin";
    public static final String DEFAULT_GROUP_NAME_ATTR = "cn";
    public static final String IDSTORE_PARAM_ADF_IM_SECURITY_CREDENTIALS = "ADF_IM_SECURITY_CREDENTIALS";
    public static final String IDSTORE_PARAM_USER_OBJECT_CLASSES = "USER_OBJECT_CLASSES";
    public static final String IDSTORE_PARAM_USER_FILTER_OBJECT_CLASSES = "USER_FILTER_OBJECT_CLASSES";
    public static final String IDSTORE_PARAM_GROUP_OBJECT_CLASSES = "GROUP_OBJECT_CLASSES";
    public static final String IDSTORE_PARAM_GROUP_FILTER_OBJECT_CLASSES = "GROUP_FILTER_OBJECT_CLASSES";
    public static final String IDSTORE_PARAM_NESTED_GROUP_SEARCH_LEVEL = "NestedGroupLevel";

    public static final String DEFAULT_USER_NAME_ATTR = "uid";
    /**
     * Held as text, while getSearchTimeLimit casts the stored map value to Integer, so this
     * default has to become a number before it is put under IDSTORE_PARAM_SEARCH_TIME_LIMIT.
     */
    public static final String DEFAULT_SEARCH_TIME_LIMIT = "10";
    public static final String DEFAULT_ADMIN_ROLE = "Administrators";
    /**
     * Equal to DEFAULT_USER_NAME_ATTR; the two are separate constants, so changing one leaves the
     * other at "uid".
     */
    public static final String USER_NAME_ATTR = "uid";
    /**
     * Same text as USER_ATTR_OBJCLASS below.
     */
    public static final String OBJECTCLASS_ATTR = "objectclass";

    /**
     * Nested enum, so its three values compare by identity and can be used in switch statements.
     */
    public enum IDTYPE {
        USER, GROUP, SEARCH
    };

    // User manager constants
    public static final String OID = "OID";
    /**
     * The directory type names mix cases (EDirectory and OpenLDAP beside all-caps names), so an
     * exact String.equals against one of them needs this spelling.
     */
    public static final String IPLANET = "IPLANET";
    public static final String AD = "AD";
    public static final String EDIRECTORY = "EDirectory";
    public static final String OPEN_LDAP = "OpenLDAP";
    public static final String OVD = "OVD";
    public static final String FUSIONDB = "FUSIONDB";
    public static final String EMBEDDED_LDAP = "EMBEDDED_LDAP";
    public static final String APACHE_DS = "APACHE_DS";
    public static final String ODSEE = "ODSEE";
    public static final String OUD = "OUD";
    public static final String SLAPD = "SLAPD";
    public static final String IBM = "IBM";
    public static final String OPSS = "OPSS";
    public static final String ORACLE_USER_ROLE_API = "OracleUserRoleAPI";
    /**
     * Lower-casing each name gives follow, throw or ignore, the three values JNDI accepts for
     * java.naming.referral (JNDI_LDAP_REFERRAL); JNDI_LDAP_REFERRAL_FOLLOW already holds the
     * first.
     */
    public enum JNDI_LDAP_REFERRAL_SETTING {FOLLOW, THROW, IGNORE };

    public static final int PAGE_SIZE = 50;

    public static final String LDAP_CRED_ENC_ALGO = "{AES}";

    public static final String CONFIG_PATH_RESOURCE_LDAP =
        "/Resource/LDAP";
    public static final String CONFIG_PATH_GLOBAL_UIDP =
        "/DeployedComponent/Server/NGAMServer/Profile";

    public static final String UIDP_SERVICE = "UIDPService";
    public static final String UIDP_PROVIDER = "OAMIdentityProvider";
    
    public static final String UIDP_DELIMITER = "CanonicalIDDelimiter";
    
    public static final String USER_ATTR_EMAIL = "mail";
    public static final String USER_ATTR_DN = "dn";
    public static final String USER_ATTR_USER_ROLE = "USER_ROLE";
	public static final String USER_ATTR_USER_NAME = "USER_NAME";
	public static final String USER_ATTR_CERT = "cert";
	public static final String USER_ATTR_GUID = "orclguid";
	public static final String USER_ATTR_OBJCLASS = "objectclass";
    public static final String SECURE_LDAP_SCHEME = "ldaps://";
    /**
     * Same "cn" as DEFAULT_GROUP_NAME_ATTR.
     */
    public static final String USER_ATTR_CN = "cn";
    
    public static final String IDSTORE_PARAM_ROLE_MAPPINGS = "RoleMappings";
    public static final String IDSTORE_PARAM_ROLE_MAPPING_ADMIN_GROUPS = "Groups";
    public static final String IDSTORE_PARAM_ROLE_MAPPING_ADMIN_USERS = "Users";
    
    // Identity store factory classes
    public static final String IDENTITY_STORE_FACTORY_CLASS_EMBEDDED_LDAP =
        "oracle.security.idm.providers.wlsldap.WLSLDAPIdentityStoreFactory";
    /**
     * Factory classes are named as text rather than referenced, so a moved or renamed class is
     * noticed only when the name is loaded at run time; the Apache DS entry names a class in a
     * test package.
     */
    public static final String IDENTITY_STORE_FACTORY_CLASS_EDIRECTORY =
        "oracle.security.idm.providers.edir.EDIdentityStoreFactory";
    public static final String IDENTITY_STORE_FACTORY_CLASS_OVD =
        "oracle.security.idm.providers.ovd.OVDIdentityStoreFactory";
	public static final String IDENTITY_STORE_FACTORY_CLASS_OPENLDAP =
        "oracle.security.idm.providers.openldap.OLdapIdentityStoreFactory";
	public static final String IDENTITY_STORE_FACTORY_CLASS_FUSIONDB =
        "oracle.security.idm.providers.fusiondb.FDBIdentityStoreFactory";
	public static final String IDENTITY_STORE_FACTORY_CLASS_AD =
        "oracle.security.idm.providers.ad.ADIdentityStoreFactory";
	public static final String IDENTITY_STORE_FACTORY_CLASS_OID =
        "oracle.security.idm.providers.oid.OIDIdentityStoreFactory";
    public static final String IDENTITY_STORE_FACTORY_CLASS_IPLANET =
        "oracle.security.idm.providers.iplanet.IPIdentityStoreFactory";
    public static final String IDENTITY_STORE_FACTORY_CLASS_APACHE_DS =
        "oracle.security.am.engines.test.common.identity.provider.custom.ApacheDSIdentityStoreFactory";
    public static final String LDAP_UCP_JNDI_PROVIDER =
        "oracle.security.am.common.jndi.LdapInitialContextFactory";
    
    // SSL Custom Socket factory 
    public static final String LDAP_FACTORY_SOCKET_SSL =
        "oracle.security.am.engines.common.identity.provider.impl.IDSSSLSocketFactory";
    /**
     * Standard JNDI LDAP environment property whose value is a socket factory class name, as in
     * LDAP_FACTORY_SOCKET_SSL.
     */
    public static final String LDAP_PARAM_FACTORY_SOCKET =
        "java.naming.ldap.factory.socket";
    /**
     * Equals the name held by javax.naming.Context.SECURITY_PROTOCOL.
     */
    public static final String LDAP_PARAM_SECURITY_PROTOCOL =
        "java.naming.security.protocol";
    public static final String LDAP_SECURITY_PROTOCOL_SSL = "SSL";
    public static final  String SSL_CUSTOM_SOCKET = "SSLCustomSocketFactory";

    // UCP JNDI pool properties
    public static final String JNDI_PARAM_LDAP_MAX_CONNECTION_REUSE_TIME =
        "oracle.security.am.common.jndi.ldap.MaxConnectionReuseTime";
    /**
     * All pool keys share the prefix oracle.security.am.common.jndi.ldap., which keeps them apart
     * from the java.naming and com.sun.jndi keys elsewhere in this class.
     */
    public static final String JNDI_PARAM_LDAP_MAX_CONNECTION_REUSE_COUNT =
        "oracle.security.am.common.jndi.ldap.MaxConnectionReuseCount";
    public static final String JNDI_PARAM_LDAP_TIMEOUT_CHECK_INTERVAL =
        "oracle.security.am.common.jndi.ldap.TimeoutCheckInterval";
    public static final String JNDI_PARAM_LDAP_TIME_TO_LIVE_CONNECTION_TIMEOUT =
        "oracle.security.am.common.jndi.ldap.TimeToLiveConnectionTimeout";
    public static final String JNDI_PARAM_LDAP_INACTIVE_CONNECTION_TIMEOUT =
        "oracle.security.am.common.jndi.ldap.InactiveConnectionTimeout";
    public static final String JNDI_PARAM_LDAP_CONNECTION_WAIT_TIMEOUT =
        "oracle.security.am.common.jndi.ldap.ConnectionWaitTimeout";
    public static final String JNDI_PARAM_LDAP_CONNECTION_RETRY_WAIT_FACTOR =
        "oracle.security.am.common.jndi.ldap.ConnectionRetryWaitFactor";
    public static final String JNDI_PARAM_LDAP_CONNECTION_RETRY_WAIT =
        "oracle.security.am.common.jndi.ldap.ConnectionRetryWait";
    public static final String JNDI_PARAM_LDAP_CONNECTION_RETRY_COUNT =
        "oracle.security.am.common.jndi.ldap.ConnectionRetryCount";
    public static final String JNDI_PARAM_LDAP_FAIL_OVER_ENABLED =
        "oracle.security.am.common.jndi.ldap.FailOverEnabled";
    public static final String JNDI_PARAM_LDAP_MAX_POOL_SIZE =
        "oracle.security.am.common.jndi.ldap.MaxPoolSize";
    public static final String JNDI_PARAM_LDAP_MIN_POOL_SIZE =
        "oracle.security.am.common.jndi.ldap.MinPoolSize";
    public static final String JNDI_PARAM_LDAP_INITIAL_POOL_SIZE =
        "oracle.security.am.common.jndi.ldap.InitialPoolSize";
    public static final String JNDI_PARAM_LDAP_POOLING_ENABLED =
        "oracle.security.am.common.jndi.ldap.PoolingEnabled";
    public static final String JNDI_PARAM_LDAP_NAME =
        "oracle.security.am.common.jndi.ldap.Name";
    /**
     * Property of the JDK LDAP provider; its value is a read timeout in milliseconds.
     */
    public static final String JNDI_PARAM_LDAP_READ_TIMEOUT = "com.sun.jndi.ldap.read.timeout";
    public static final String JNDI_LDAP_POOL = "OAM_JNDI_LDAP";
    /**
     * Value for java.naming.security.authentication that asks for a simple bind with the principal
     * and credential.
     */
    public static final String JNDI_LDAP_AUTHENTICATION_MODE = "simple";
    /**
     * The JDK's own LDAP initial context factory, the kind of class named by
     * java.naming.factory.initial.
     */
    public static final String JNDI_LDAP_CTX_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
    public static final String JNDI_LDAP_SECURITY_CREDENTIALS = "java.naming.security.credentials";
    /**
     * Standard JNDI LDAP property whose value lists, separated by spaces, extra attributes to
     * return as byte arrays instead of Strings.
     */
    public static final String JNDI_LDAP_ATTRIBUTES_BINARY = "java.naming.ldap.attributes.binary";
    /**
     * Each fragment ends in a space before the next +, so names stay apart; dropping one would
     * join two names, as objectsid and photo into objectsidphoto. All names are lower case except
     * x500UniqueIdentifier.
     */
    public static final String JNDI_LDAP_ATTRIBUTES_BINARY_LIST = "guid objectguid unicodepwd objectsid " +
                                                                  "photo personalsignature audio " +
                                                                  "jpegphoto javaserializeddata thumbnailphoto thumbnaillogo " +
                                                                  "userpassword usercertificate cacertificate authorityrevocationlist certificaterevocationlist crosscertificatepair x500UniqueIdentifier";
    public static final String JNDI_LDAP_REFERRAL = "java.naming.referral";
    public static final String JNDI_LDAP_REFERRAL_FOLLOW = "follow";

    // User search constants
    public static final String CANONICAL_NAME_SEPARATOR = ":";
    public static final String CANONICAL_ARG_SEPARATOR = ";";
    public static final String CANONICAL_FILTER_SEPARATOR = "(%";
    /**
     * The doubled backslash in the source is one character at run time, so the value is the three
     * characters \, ( and C; read as a regular expression it matches the literal text (C.
     */
    public static final String CANONICAL_NAME_SEPARATOR_ENCODING  = "\\(C";
    /**
     * Same layout with S: a backslash, an opening parenthesis and S.
     */
    public static final String CANONICAL_ARG_SEPARATOR_ENCODING = "\\(S";
    public static final String PARAM_FILTER = "%LDAP_SEARCH_FILTER%";
    public static final String PARAM_ARG_ARRAY = "ARGUMENT_ARRAY";
    public static final String PARAM_ARG_ARRAY_TYPE = "ARGUMENT_ARRAY_TYPE";
    public static final String PARAM_SEARCH_BASE = "SEARCH_BASE";
    public static final String SCOPE = "SCOPE";


    //Type attribute values:
    public static final String PROVIDER_SYSTEM = "__$SYSTEM$__";
    public static final String PROVIDER_DEFAULT = "__$DEFAULT$__";
    
    public static final String CONFIG_TYPE = "PROFILE_TYPE";
    public static final String CONFIG_TYPE_IDS ="IDS";

    public static final String MT_FED_SETTING_ATTR = "orclmtfedsettings";

    /**
     * A comma that belongs to a value is written after MUTII_VAL_ESCAPE_CHAR, so that
     * MULTI_VAL_SPLIT_REGEX does not split on it.
     */
    public static final String MULTI_VAL_DELIMITER =",";

    /**
     * One backslash at run time, the very character the lookbehind in MULTI_VAL_SPLIT_REGEX
     * rejects just before a comma.
     */
    public static final String MUTII_VAL_ESCAPE_CHAR ="\\";

    /**
     * The Java text becomes the regex (?<!\\), which matches a comma not preceded by a backslash.
     * For example a\,b,c splits into a\,b and c, with the backslash kept in the first piece; a\\,b
     * is not split either, since only the one character before the comma is checked.
     */
    public static final String MULTI_VAL_SPLIT_REGEX = "(?<!\\\\),";
	    //WLS LDAP Attributes
    public static final String IDSTORE_PARAM_COMMON_ID_ATTR = "commonid";
    //Common Attributes for all Idstores
    public static final String FIRST_NAME="FIRST_NAME_ATTRIBUTE";
    /**
     * Attribute-name keys; FIRST_NAME above lacks the IDSTORE_PARAM_ prefix but uses the same
     * _ATTRIBUTE form as these.
     */
    public static final String IDSTORE_PARAM_LAST_NAME_ATTR = "LAST_NAME_ATTRIBUTE";
    public static final String IDSTORE_PARAM_EMAIL_ADDRESS_ATTR = "EMAIL_ADDRESS_ATTRIBUTE";
    public static final String IDSTORE_PARAM_CHALLENGE_QUESTION_ATTR = "CHALLENGE_QUESTIONS_ATTRIBUTE";
    public static final String IDSTORE_PARAM_CHALLENGE_ANSWER_ATTR = "CHALLENGE_ANSWERS_ATTRIBUTE";
    public static final String IDSTORE_PARAM_USER_MODE = "USER_SCHEMA";
    public static final String IDSTORE_PARAM_USERPSWD_ATTR = "USER_PASSWORD_ATTRIBUTE";
    public static final String IDSTORE_PARAM_NATIVE = "NATIVE";
    
    //Tenant Management Constants
    public static final String TENANT_ENTITY_NAME = "tenant";
	/**
	 * Shares the orclMT prefix with TENANT_OBJECTCLASS, and MT_FED_SETTING_ATTR uses the same
	 * prefix in lower case.
	 */
	public static final String TENANT_KEY_ATTR = "orclMTTenantGuid";
	public static final String TENANT_SEARCH_BASE = "tenantSearchBase";
    public static final String TENANT_OBJECTCLASS = "orclMTTenantObject";


    
}
