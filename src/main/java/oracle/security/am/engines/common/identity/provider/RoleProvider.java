/*
 * Declares the group operations of one identity store: creating and removing groups, assigning
 * membership from either side, checking membership, listing groups from a start index, and finding
 * a user's groups. Every method reports failure through IdentityProviderException.
 */
package oracle.security.am.engines.common.identity.provider;

import java.security.Principal;
import java.util.List;

import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/**
 * Group operations on one identity store.
 */
public interface RoleProvider {

    void createGroup(String groupName) throws IdentityProviderException;

    void removeGroup(String group) throws IdentityProviderException;

    void assignGroupToUser(String userName, String groupName) throws IdentityProviderException;

    void assignUserToGroup(String userName, String groupName) throws IdentityProviderException;

    /**
     * Note the argument order: group first, then username.
     */
    boolean isUserAssignedToGroup(String group, String username) throws IdentityProviderException;

    List<String> getGroups(int startIndex) throws IdentityProviderException;

    List<String> getGroups(int startIndex, int batchSize) throws IdentityProviderException;

    List<String> getRoles(String rolename) throws IdentityProviderException;

    /**
     * Returns GroupInfo objects where getRoles returns plain name strings.
     */
    List<GroupInfo> getRoleList(String rolename) throws IdentityProviderException;

    List<String> getGroupsForUser(String username) throws IdentityProviderException;

    List<GroupInfo> getGroupInfoListForUser(String username) throws IdentityProviderException;

    /**
     * Takes a Principal instead of a user name string.
     */
    List<GroupInfo> getGroupInfoListForUser(Principal userPrincipal)
        throws IdentityProviderException;
}
