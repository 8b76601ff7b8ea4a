/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import java.security.Principal;

/** A user or a role of an identity store. */
public interface Identity {

    String getName() throws IMException;

    /** The entry's DN. */
    String getUniqueName() throws IMException;

    String getDisplayName() throws IMException;

    Principal getPrincipal() throws IMException;
}
