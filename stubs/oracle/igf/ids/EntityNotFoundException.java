/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** No entry matched a name or DN. */
public class EntityNotFoundException extends IDSException {

    public EntityNotFoundException(String message, String additionalInfo, Throwable cause) {
        super(message, additionalInfo, cause);
    }
}
