package oracle.security.am.engines.common.identity.provider;

import java.util.List;

import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.ModifyAttr;

/**
 * Search and modification of directory entities other than users and groups, such as tenants.
 */
public interface EntityProvider {

    /**
     * Returns the entities of the named kind that match searchFilter, whose {0}, {1}, ...
     * placeholders are filled from valueList. A null or empty searchBase means the entity's
     * configured base and a null scope means SUBTREE.
     */
    List<EntityInfo> locateEntity(String entityName, String searchBase, String searchFilter,
                                  String[] valueList, LDAPScope scope, List<String> returnAttrs)
        throws IdentityProviderException;

    void modifyEntityAttributes(String entityName, EntityInfo info, List<ModifyAttr> modifyAttrs)
        throws IdentityProviderException;
}
