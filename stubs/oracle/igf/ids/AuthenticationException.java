/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** A failed bind or password change, with the password policy error if one is known (else null). */
public class AuthenticationException extends IDSException {

    private final PwdPolicyCode passwordPolicyError;

    public AuthenticationException(String message, String additionalInfo, Throwable cause, PwdPolicyCode code) {
        super(message, additionalInfo, cause);
        this.passwordPolicyError = code;
    }

    public PwdPolicyCode getPasswordPolicyError() {
        return passwordPolicyError;
    }
}
