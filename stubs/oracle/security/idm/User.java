/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** A user of an identity store. */
public interface User extends Identity {

    UserProfile getUserProfile() throws IMException;
}
