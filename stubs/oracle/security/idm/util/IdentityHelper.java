/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.security.idm.IMException;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.Property;
import oracle.security.idm.SearchParameters;
import oracle.security.idm.SearchResponse;
import oracle.security.idm.SimpleSearchFilter;
import oracle.security.idm.UserProfile;

/** Reads tenant entries of a store. */
public class IdentityHelper {

    /**
     * The attributes of the tenant entry (object class orclMTTenantObject, orclMTTenantGuid equal
     * to tenantName) under the store's search base, keyed by lower-cased attribute name.
     */
    public static Map<String, Set<String>> getTenantDetails(final IdentityStore store, final String tenantName)
        throws IMException {
        SimpleSearchFilter filter = new SimpleSearchFilter("orclMTTenantGuid", 1, tenantName) {
            protected String getNativeRepresentation() {
                return "(&(objectclass=orclMTTenantObject)(orclMTTenantGuid={0}))";
            }

            protected Object[] getArguments() {
                return new Object[] { tenantName };
            }

            protected String getSearchBase() {
                return store.getSearchBase();
            }
        };
        SearchParameters params = new SearchParameters();
        params.setFilter(filter);
        SearchResponse response = store.searchUsers(params);
        if (!response.hasNext()) {
            throw new ObjectNotFoundException("No tenant found for " + tenantName);
        }
        UserProfile tenant = (UserProfile) response.next();
        response.close();
        Map<String, Set<String>> details = new HashMap<String, Set<String>>();
        for (Iterator<Property> i = tenant.getProperties(null).getAll(); i.hasNext();) {
            Property p = i.next();
            details.put(p.getName().toLowerCase(), new LinkedHashSet<String>(p.getValues()));
        }
        return details;
    }
}
