package oracle.security.am.engines.common.identity.provider;

/**
 * An already authenticated user whose attributes are looked up: the user name and, when known,
 * the DN (a null or empty DN means the user is looked up by name).
 */
public class AuthnUser {
    private String userName;
    private String userDN;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDN() {
        return userDN;
    }

    public void setUserDN(String userDN) {
        this.userDN = userDN;
    }
}
