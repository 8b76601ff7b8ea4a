/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import oracle.igf.ids.config.EntitiesConfig;

/** An LDAP directory seen through its configured entities; get one from IdentityDirectoryFactory. */
public interface IdentityDirectory {

    UserManager getUserManager();

    GroupManager getGroupManager();

    EntitiesConfig getEntitiesConfig();

    /** The entries of the entity of that name in the EntitiesConfig. */
    EntityManager getEntityManager(String entityName) throws IDSException;
}
