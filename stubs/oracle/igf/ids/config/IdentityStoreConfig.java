/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the LDAP server is and how to reach it. Of the properties the directory uses
 * container.base (default base), op.timeout (connect timeout, ms), socket.readtimeout (ms) and
 * follow.ldap.referral; the pool, socket, SSL and user state settings are kept but not applied.
 */
public class IdentityStoreConfig {

    /** The kind of directory server. */
    public enum IdentityStoreType {
        OID, OUD, OVD, ODSEE, IPLANET, AD, EDIRECTORY, OPEN_LDAP, APACHE_DS, SLAPD, IBM, OTHER
    }

    public enum UserStateMode {
        OBLIX, ORACLE, NONE
    }

    private final String ldapUrl;
    private final String bindDn;
    private final char[] password;
    private final IdentityStoreType type;
    private final Map<String, String> properties = new HashMap<String, String>();
    private String[] sslProtocols;
    private UserStateMode userStateMode = UserStateMode.NONE;
    private boolean userStateNative;

    public IdentityStoreConfig(String ldapUrl, String bindDn, char[] password, IdentityStoreType type) {
        this.ldapUrl = ldapUrl;
        this.bindDn = bindDn;
        this.password = password;
        this.type = type;
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /** Read by the directory implementation. */
    public String getProperty(String key) {
        return properties.get(key);
    }

    /** Read by the directory implementation. */
    public String getLdapUrl() {
        return ldapUrl;
    }

    /** Read by the directory implementation. */
    public String getBindDn() {
        return bindDn;
    }

    /** Read by the directory implementation. */
    public char[] getPassword() {
        return password;
    }

    public void setSSLProtocols(String[] sslProtocols) {
        this.sslProtocols = sslProtocols;
    }

    public String[] getSSLProtocols() {
        return sslProtocols;
    }

    public void setUserStateMode(UserStateMode userStateMode) {
        this.userStateMode = userStateMode;
    }

    public void setUserStateNative(boolean userStateNative) {
        this.userStateNative = userStateNative;
    }
}
