/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** A bind or password change that carries a password policy warning. */
public class AuthenticationWarningException extends IDSException {

    private final PwdPolicyCode passwordPolicyWarning;

    public AuthenticationWarningException(String message, String additionalInfo, Throwable cause, PwdPolicyCode code) {
        super(message, additionalInfo, cause);
        this.passwordPolicyWarning = code;
    }

    public PwdPolicyCode getPasswordPolicyWarning() {
        return passwordPolicyWarning;
    }
}
