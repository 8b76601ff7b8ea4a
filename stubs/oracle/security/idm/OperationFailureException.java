/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** The store could not carry out an operation; the cause is the directory's error. */
public class OperationFailureException extends IMException {

    public OperationFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
