/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** Attribute names or values the directory refused. */
public class InvalidAttributesException extends IDSException {

    public InvalidAttributesException(String message, String additionalInfo, Throwable cause) {
        super(message, additionalInfo, cause);
    }
}
