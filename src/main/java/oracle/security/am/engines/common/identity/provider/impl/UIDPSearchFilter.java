package oracle.security.am.engines.common.identity.provider.impl;

import java.util.Map;

import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapName;

import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.idm.SimpleSearchFilter;

/**
 * Carries a raw LDAP filter through the store API as one filter. The params map holds the filter
 * under "%LDAP_SEARCH_FILTER%" with {0}, {1}... places, their values under "ARGUMENT_ARRAY"
 * (String[], or Object[] when "ARGUMENT_ARRAY_TYPE" is true), and optionally the search base
 * (LdapName) under "SEARCH_BASE" and the LDAPScope under "SCOPE". The store searches with this
 * filter as given and escapes the argument values.
 */
public class UIDPSearchFilter extends SimpleSearchFilter {

    private Map<String, Object> params;

    public UIDPSearchFilter(String attrName, int type, Map<String, Object> params) {
        super(attrName, type, null);
        this.params = params;
    }

    @Override
    protected String getNativeRepresentation() {
        return (String) params.get(IdentityProviderConstants.PARAM_FILTER);
    }

    @Override
    protected Object[] getArguments() {
        return (Object[]) params.get(IdentityProviderConstants.PARAM_ARG_ARRAY);
    }

    @Override
    protected String getSearchBase() {
        LdapName base = (LdapName) params.get(IdentityProviderConstants.PARAM_SEARCH_BASE);
        return (base != null) ? base.toString() : null;
    }

    /**
     * No scope, or SUBTREE, searches the whole subtree; OBJECT tests the base entry alone.
     */
    @Override
    protected int getSearchScope() {
        LDAPScope scope = (LDAPScope) params.get(IdentityProviderConstants.SCOPE);
        if (scope == LDAPScope.OBJECT) {
            return SearchControls.OBJECT_SCOPE;
        } else if (scope == LDAPScope.ONELEVEL) {
            return SearchControls.ONELEVEL_SCOPE;
        }
        return SearchControls.SUBTREE_SCOPE;
    }
}
