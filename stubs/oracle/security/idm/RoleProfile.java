/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** A role as returned by searches and by RoleManager.getGrantedRoles. */
public interface RoleProfile extends Role {
}
