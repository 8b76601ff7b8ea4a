/*
 * Pairs an identity provider failure with a TestConnErrCode chosen by the thrower; the cause, or
 * the message id and its parameters, go to IdentityProviderException unchanged.
 */
package oracle.security.am.engines.common.identity.provider.exceptions;

/**
 * Thrown by the identity store connection test; its code tells which step failed.
 */
public class TestConnectionException extends IdentityProviderException {
    private static final long serialVersionUID = 1L;

    public static enum TestConnErrCode {
        ERR_URL_CREDENTIALS, ERR_USER_SEARCH_BASE, ERR_USER_NAME_ATTR, ERR_GROUP_SEARCH_BASE,
        ERR_ADMIN_USERS_ROLES, ERR_OTHER
    }

    /**
     * Set once by both constructors; neither checks it, so it can be null.
     */
    private final TestConnErrCode errCode;

    public TestConnectionException(Throwable cause, TestConnErrCode errCode) {
        super(cause);
        this.errCode = errCode;
    }

    public TestConnectionException(String msgId, Object[] params, TestConnErrCode errCode) {
        super(msgId, params);
        this.errCode = errCode;
    }

    public TestConnErrCode getErrCode() {
        return errCode;
    }
}
