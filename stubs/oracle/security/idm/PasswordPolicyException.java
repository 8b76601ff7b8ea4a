/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** The cause of a rejected password change: the password policy status the directory gave. */
public class PasswordPolicyException extends Exception {

    private final int policyStatusCode;

    public PasswordPolicyException(String message, int policyStatusCode) {
        super(message);
        this.policyStatusCode = policyStatusCode;
    }

    public int getPolicyStatusCode() {
        return policyStatusCode;
    }
}
