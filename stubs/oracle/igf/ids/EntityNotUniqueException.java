/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** A name lookup matched more than one entry. */
public class EntityNotUniqueException extends IDSException {

    public EntityNotUniqueException(String message, String additionalInfo, Throwable cause) {
        super(message, additionalInfo, cause);
    }
}
