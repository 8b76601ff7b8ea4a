/*
 * Works on non-user, non-group entities through the entity manager that the directory returns for
 * each entity name. locateEntity builds search options and a filter, runs the search, and copies
 * each hit into an EntityInfo holding the DN and a map from attribute name to string values; it
 * closes the result set whatever happens. modifyEntityAttributes turns ModifyAttr changes into IDS
 * modifications and applies them to the entity whose DN is in the EntityInfo. Each IDSException is
 * logged as SEVERE and rethrown as IdentityProviderException with its own message id, the call's
 * arguments and the cause's message.
 */
package oracle.security.am.engines.common.identity.provider.impl.ids;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.igf.ids.Attribute;
import oracle.igf.ids.Entity;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.ModAttribute;
import oracle.igf.ids.ModifyOptions;
import oracle.igf.ids.ResultSet;
import oracle.igf.ids.SearchFilter;
import oracle.igf.ids.SearchOptions;
import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.EntityInfo;
import oracle.security.am.engines.common.identity.provider.EntityProvider;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.ModifyAttr;
import oracle.security.am.engines.common.identity.provider.util.ProviderUtil;

/**
 * Searches and modifies the directory entities configured in IDSLDAPConfigurator other than users
 * and groups, such as "tenant". An entity is identified by its DN.
 */
public class IDSEntityProviderImpl implements EntityProvider {

    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static String CLASS = "IDSEntityProviderImpl";

    /**
     * The only state, shared by both methods; each call asks it for the entity manager by name.
     */
    private IdentityDirectory directory;

    /**
     * The entities and their search bases come from the directory's configuration, so
     * initParams is not needed here.
     */
    public IDSEntityProviderImpl(IdentityDirectory directory, Map<String, Object> initParams) {
        this.directory = directory;
    }

    public List<EntityInfo> locateEntity(String entityName, String searchBase, String searchFilter,
                                         String[] valueList, LDAPScope scope,
                                         List<String> returnAttrs)
        throws IdentityProviderException {
        final String LOG_METHOD = "locateEntity";
        LOGGER.entering(CLASS, LOG_METHOD);
        // Built before the try so that both the success log and the failure log can show the
        // values; a null list prints as null.
        String valueListStr = (valueList != null) ? Arrays.toString(valueList) : "null";
        ResultSet<Entity> rs = null;
        try {
            SearchOptions searchOpts = new SearchOptions();
            searchOpts.setSearchScope(ProviderUtil.getidsScope(scope));
            // A null or empty searchBase leaves the entity's configured base in place.
            if (searchBase != null && !searchBase.isEmpty()) {
                searchOpts.setSearchBase(searchBase, true);
            }
            // A null list leaves the directory's default attribute selection in place; an empty
            // list is passed on as given.
            if (returnAttrs != null) {
                searchOpts.setRequestedAttrs(returnAttrs);
            }
            // The value list fills the filter's placeholders through SearchFilter.getSearchFilter;
            // the values are not joined into the filter string here.
            SearchFilter filter = SearchFilter.getSearchFilter(searchFilter, valueList);
            rs = directory.getEntityManager(entityName).searchEntities(filter, searchOpts);
            List<EntityInfo> entities = new ArrayList<EntityInfo>();
            // No hits gives an empty list, not null.
            while (rs.hasMore()) {
                Entity entity = rs.getNext();
                Map<String, List<String>> attrs = new HashMap<String, List<String>>();
                for (Map.Entry<String, Attribute> attr : entity.getAllAttributes().entrySet()) {
                    // Every attribute is taken as string values, so the map has one list per
                    // attribute name the entity returned.
                    attrs.put(attr.getKey(), attr.getValue().getStringValues());
                }
                // The entity's subject name, its DN, becomes the EntityInfo id that
                // modifyEntityAttributes later reads back.
                entities.add(new EntityInfo(entity.getSubjectName(), attrs));
            }
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.logp(Level.FINE, CLASS, LOG_METHOD, "OAMSSA-20137",
                            new Object[] { entityName, searchBase, searchFilter, valueListStr,
                                           scope, returnAttrs, entities });
            }
            return entities;
        } catch (IDSException e) {
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20138",
                        new Object[] { entityName, searchBase, searchFilter, valueListStr, scope,
                                       returnAttrs, e });
            throw new IdentityProviderException("OAMSSA-20138", e,
                new Object[] { entityName, searchBase, searchFilter, valueListStr, scope,
                               returnAttrs, e.getMessage() });
        } finally {
            // Runs on success, on IDSException and on any other exception, so the result set is
            // closed in each case.
            if (rs != null) {
                rs.close();
            }
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }

    /**
     * Applies all changes to the entity named by info's id in one modify.
     */
    public void modifyEntityAttributes(String entityName, EntityInfo info,
                                       List<ModifyAttr> modifyAttrs)
        throws IdentityProviderException {
        final String LOG_METHOD = "modifyEntityAttributes";
        LOGGER.entering(CLASS, LOG_METHOD);
        final String entityId = info.getEntityId();
        try {
            List<ModAttribute> mods = new ArrayList<ModAttribute>();
            for (ModifyAttr attr : modifyAttrs) {
                // ADD maps to ADD_VALUE and DELETE to DELETE_VALUE; any other type replaces the
                // values. The changes keep the order of modifyAttrs.
                ModAttribute.ModType type = ModAttribute.ModType.REPLACE_VALUE;
                if (attr.getType() == ModifyAttr.ModifyType.ADD) {
                    type = ModAttribute.ModType.ADD_VALUE;
                } else if (attr.getType() == ModifyAttr.ModifyType.DELETE) {
                    type = ModAttribute.ModType.DELETE_VALUE;
                }
                mods.add(new ModAttribute(attr.getName(), attr.getValues(), type));
            }
            // The entity manager identifies the target by a Principal, so the DN is wrapped in one
            // whose getName returns it; entityId is final so the anonymous class can read it.
            Principal principal = new Principal() {
                public String getName() {
                    return entityId;
                }
            };
            // All changes go in one call with default ModifyOptions. If that call throws
            // IDSException, the failure is logged and rethrown and the success log is skipped.
            directory.getEntityManager(entityName).modifyEntity(principal, mods,
                                                                new ModifyOptions());
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.logp(Level.FINE, CLASS, LOG_METHOD, "OAMSSA-20139",
                            new Object[] { entityName, entityId, modifyAttrs });
            }
        } catch (IDSException e) {
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20140",
                        new Object[] { entityName, entityId, modifyAttrs, e });
            throw new IdentityProviderException("OAMSSA-20140", e,
                new Object[] { entityName, entityId, modifyAttrs, e.getMessage() });
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }
}
