/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** A role (an LDAP group) of an identity store. */
public interface Role extends Identity {
}
