/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** Base of the directory API's checked exceptions. */
public class IDSException extends Exception {

    /** Password policy states a directory reports on a bind or a password change. */
    public enum PwdPolicyCode {
        ACCOUNT_LOCKED_ERROR, ACCOUNT_DISABLED_ERROR, PASSWORD_EXPIRED_ERROR,
        PASSWORD_EXPIRE_WARNING, PASSWORD_GRACE_LOGIN_WARNING, PASSWORD_MUST_CHANGE_WARNING,
        PASSWORD_MINLENGTH_ERROR, PASSWORD_QUALITY_ERROR, PASSWORD_IN_HISTORY_ERROR,
        PASSWORD_MINAGE_ERROR, PASSWORD_MOD_NOT_ALLOWED, MUST_SUPPLY_OLD_PASSWORD
    }

    private final String additionalInfo;

    public IDSException(String message, String additionalInfo, Throwable cause) {
        super(message, cause);
        this.additionalInfo = additionalInfo;
    }

    /** The directory's own diagnostic text, if any. */
    public String getAdditionalInfo() {
        return additionalInfo;
    }
}
