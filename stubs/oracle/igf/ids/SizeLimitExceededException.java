/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** A search returned more entries than its size limit allows. */
public class SizeLimitExceededException extends IDSException {

    public SizeLimitExceededException(String message, String additionalInfo, Throwable cause) {
        super(message, additionalInfo, cause);
    }
}
