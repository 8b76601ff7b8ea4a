/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** An entry with that name already exists. */
public class EntityAlreadyExistsException extends IDSException {

    public EntityAlreadyExistsException(String message, String additionalInfo, Throwable cause) {
        super(message, additionalInfo, cause);
    }
}
