/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** An authentication that the directory accepted with a password policy warning. */
public class AuthenticationWarningException extends IMException {

    private final int passwordPolicyWarning;

    public AuthenticationWarningException(String message, int passwordPolicyWarning) {
        super(message);
        this.passwordPolicyWarning = passwordPolicyWarning;
    }

    public int getPasswordPolicyWarning() {
        return passwordPolicyWarning;
    }
}
