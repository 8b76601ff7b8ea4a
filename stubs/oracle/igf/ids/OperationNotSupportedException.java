/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** The directory refused or does not support the operation. */
public class OperationNotSupportedException extends IDSException {

    public OperationNotSupportedException(String message, String additionalInfo, Throwable cause) {
        super(message, additionalInfo, cause);
    }
}
