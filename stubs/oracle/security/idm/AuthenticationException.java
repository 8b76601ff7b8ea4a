/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** A failed authentication, with the password policy error the directory reported (0 if none). */
public class AuthenticationException extends IMException {

    private final int passwordPolicyError;

    public AuthenticationException(String message, int passwordPolicyError, Throwable cause) {
        super(message, cause);
        this.passwordPolicyError = passwordPolicyError;
    }

    public int getPasswordPolicyError() {
        return passwordPolicyError;
    }
}
