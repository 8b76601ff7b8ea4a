/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** A search filter the directory or the parser refused. */
public class InvalidFilterException extends IDSException {

    public InvalidFilterException(String message, String additionalInfo, Throwable cause) {
        super(message, additionalInfo, cause);
    }
}
