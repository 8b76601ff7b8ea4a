/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** No identity matched the name or DN asked for. */
public class ObjectNotFoundException extends IMException {

    public ObjectNotFoundException(String message) {
        super(message);
    }
}
