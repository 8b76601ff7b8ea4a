/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;

import oracle.security.idm.providers.stdldap.LDRolePrincipal;
import oracle.security.idm.providers.stdldap.util.Configuration;

/**
 * The users and roles of one LDAP directory, over JNDI. Users live under USER_SEARCH_BASE and are
 * named by USER_NAME_ATTRIBUTE, roles are groups under GROUP_SEARCH_BASE named by GROUP_NAME_ATTR
 * whose GroupMemberAttributeName values are member DNs. Made by IdentityStoreFactory.
 */
public class IdentityStore {

    /**
     * Answers user and role queries on one LDAP directory over JNDI. The constructor reads base
     * DNs, name attributes and object classes from env, and an empty or missing entry falls back
     * to its default. Lookups by name or DN build a filter that also requires the configured
     * object classes, run it through SearchResponse, and fail unless exactly one entry matches.
     * Reads and modifications borrow a context from the factory and hand it back in finally. A
     * password change that gives the old password binds as the user and closes that connection
     * instead of handing it back. NamingExceptions become ObjectNotFoundException,
     * AuthenticationException or OperationFailureException.
     */
    private final IdentityStoreFactory factory;
    final String userBase;
    private final String searchBase;
    final String groupBase;
    final String userNameAttr;
    final String groupNameAttr;
    final String memberAttr;
    final String[] userClasses;
    final String[] groupClasses;
    private final String[] userFilterClasses;
    private final String[] groupFilterClasses;
    private final Configuration configuration;
    private final UserManager userManager = new UserManager(this);
    private final RoleManager roleManager = new RoleManager(this);

    IdentityStore(IdentityStoreFactory factory, Map<String, ?> env) {
        this.factory = factory;
        userBase = value(env, "USER_SEARCH_BASE", "");
        groupBase = value(env, "GROUP_SEARCH_BASE", "");
        searchBase = value(env, "SEARCH_BASE", userBase);
        userNameAttr = value(env, "USER_NAME_ATTRIBUTE", "uid");
        groupNameAttr = value(env, "GROUP_NAME_ATTR", "cn");
        memberAttr = value(env, "GroupMemberAttributeName", "uniquemember");
        userClasses = value(env, "USER_OBJECT_CLASSES", "top,person,organizationalPerson,inetOrgPerson").split(",");
        userFilterClasses = value(env, "USER_FILTER_OBJECT_CLASSES", "inetOrgPerson").split(",");
        groupClasses = value(env, "GROUP_OBJECT_CLASSES", "top,groupOfUniqueNames").split(",");
        groupFilterClasses = value(env, "GROUP_FILTER_OBJECT_CLASSES", "groupOfUniqueNames").split(",");
        List<String> minimum = new ArrayList<String>();
        minimum.add(userNameAttr);
        for (String attr : new String[] { "cn", "sn", "givenname", "mail", "displayname" }) {
            if (!attr.equalsIgnoreCase(userNameAttr)) {
                minimum.add(attr);
            }
        }
        configuration = new Configuration(minimum.toArray(new String[0]));
    }

    private static String value(Map<String, ?> env, String key, String defaultValue) {
        Object value = env.get(key);
        return value == null || value.toString().isEmpty() ? defaultValue : value.toString();
    }

    /** The user whose name attribute equals name ("*" is a wildcard; it must match one user). */
    public User searchUser(String name) throws IMException {
        return (User) lookup(false, name);
    }

    /** type 1: by name; type 2: by DN. */
    public User searchUser(int type, String value) throws IMException {
        return (User) (type == 2 ? read(false, value) : lookup(false, value));
    }

    /** type 1: by name; type 2: by DN. */
    public Role searchRole(int type, String value) throws IMException {
        return (Role) (type == 2 ? read(true, value) : lookup(true, value));
    }

    /**
     * An equality filter on attr. The names USER_NAME, ROLE_NAME, BUSINESS_EMAIL and
     * USER_CERTIFICATE stand for the user and role name attributes, mail and usercertificate.
     */
    public SimpleSearchFilter getSimpleSearchFilter(String attr, int type, String value) {
        if ("USER_NAME".equals(attr)) {
            attr = userNameAttr;
        } else if ("ROLE_NAME".equals(attr)) {
            attr = groupNameAttr;
        } else if ("BUSINESS_EMAIL".equals(attr)) {
            attr = "mail";
        } else if ("USER_CERTIFICATE".equals(attr)) {
            attr = "usercertificate";
        }
        return new SimpleSearchFilter(attr, type, value);
    }

    public SearchResponse searchUsers(SearchParameters params) throws IMException {
        return search(params, false);
    }

    /** Searches the whole group base; scope 0 is the only one used. */
    public SearchResponse searchRoles(int scope, SearchParameters params) throws IMException {
        return search(params, true);
    }

    /** Searches roles for identity type 1 and users otherwise. */
    public SearchResponse search(SearchParameters params) throws IMException {
        return search(params, params.identityType == 1);
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public RoleManager getRoleManager() {
        return roleManager;
    }

    /** The store's root (SEARCH_BASE, else the user base), under which tenants are searched. */
    public String getSearchBase() {
        return searchBase;
    }

    public Configuration getStoreConfiguration() throws IMException {
        return configuration;
    }

    public String toString() {
        return "IdentityStore[" + userBase + ", " + groupBase + "]";
    }

    private SearchResponse search(SearchParameters params, boolean roles) throws IMException {
        SimpleSearchFilter f = params.filter instanceof SimpleSearchFilter
            ? (SimpleSearchFilter) params.filter : null;
        String base = f != null && f.getSearchBase() != null ? f.getSearchBase()
            : roles ? groupBase : userBase;
        String filter;
        if (f == null || f.getClass() == SimpleSearchFilter.class) {
            filter = and(roles, f == null ? null : f.getNativeRepresentation());
        } else {
            filter = f.getNativeRepresentation().startsWith("(") ? f.getNativeRepresentation()
                : "(" + f.getNativeRepresentation() + ")";
        }
        return new SearchResponse(this, name(base), filter, f == null ? null : f.getArguments(),
            controls(f == null ? SearchControls.SUBTREE_SCOPE : f.getSearchScope(), params.timeLimit,
                     params.countLimit, roles), roles);
    }

    private Identity lookup(boolean role, String name) throws IMException {
        String filter = and(role, "(" + (role ? groupNameAttr : userNameAttr) + "="
                                  + SimpleSearchFilter.escape(String.valueOf(name)) + ")");
        SearchResponse found = new SearchResponse(this, name(role ? groupBase : userBase), filter, null,
            controls(SearchControls.SUBTREE_SCOPE, 0, 0, role), role);
        return single(found, role, name);
    }

    private Identity read(boolean role, String dn) throws IMException {
        SearchResponse found = new SearchResponse(this, name(dn), and(role, null), null,
            controls(SearchControls.OBJECT_SCOPE, 0, 0, role), role);
        return single(found, role, dn);
    }

    private static Identity single(SearchResponse found, boolean role, String what) throws IMException {
        if (!found.hasNext()) {
            throw new ObjectNotFoundException("No " + (role ? "role" : "user") + " found for " + what);
        }
        Identity identity = found.next();
        if (found.hasNext()) {
            found.close();
            throw new OperationFailureException("More than one " + (role ? "role" : "user")
                                                + " found for " + what, null);
        }
        return identity;
    }

    /** The roles that list dn as a member. */
    SearchResponse rolesWithMember(String dn) throws IMException {
        return new SearchResponse(this, name(groupBase), and(true, "(" + memberAttr + "={0})"),
            new Object[] { dn }, controls(SearchControls.SUBTREE_SCOPE, 0, 0, true), true);
    }

    private String and(boolean roles, String filter) {
        StringBuilder sb = new StringBuilder("(&(objectclass=*)");
        for (String oc : roles ? groupFilterClasses : userFilterClasses) {
            sb.append("(objectclass=").append(oc.trim()).append(')');
        }
        return sb.append(filter == null ? "" : filter).append(')').toString();
    }

    private SearchControls controls(int scope, int timeLimit, int countLimit, boolean roles) {
        return new SearchControls(scope, countLimit, timeLimit,
            new String[] { roles ? groupNameAttr : userNameAttr, "cn", "displayname" }, false, false);
    }

    Identity toIdentity(SearchResult result, boolean role) throws NamingException {
        String dn = result.getNameInNamespace();
        Attributes attrs = result.getAttributes();
        String name = first(attrs.get(role ? groupNameAttr : userNameAttr));
        if (name == null) {
            LdapName ldapName = new LdapName(dn);
            name = String.valueOf(ldapName.getRdn(ldapName.size() - 1).getValue());
        }
        String display = first(attrs.get("displayname"));
        if (display == null) {
            display = first(attrs.get("cn"));
        }
        return role ? new StoreRole(name, dn, display == null ? name : display)
                    : new StoreUser(this, name, dn, display == null ? name : display);
    }

    private static String first(Attribute attr) throws NamingException {
        return attr == null || attr.size() == 0 ? null : text(attr.get());
    }

    private static String text(Object value) {
        return value instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) value)
                                       : String.valueOf(value);
    }

    /** The DN behind a principal of this store; any other principal is taken as a user name. */
    String dnOf(Principal principal) throws IMException {
        if (principal instanceof LDRolePrincipal) {
            return ((LDRolePrincipal) principal).getDN();
        }
        if (principal instanceof UserPrincipal) {
            return ((UserPrincipal) principal).dn;
        }
        return searchUser(principal.getName()).getUniqueName();
    }

    PropertySet readProperties(String dn, String[] names) throws IMException {
        LdapContext ctx = open();
        try {
            List<Property> properties = new ArrayList<Property>();
            NamingEnumeration<? extends Attribute> all = ctx.getAttributes(name(dn), names).getAll();
            while (all.hasMore()) {
                Attribute attr = all.next();
                List<String> values = new ArrayList<String>();
                for (int i = 0; i < attr.size(); i++) {
                    values.add(text(attr.get(i)));
                }
                properties.add(new Property(attr.getID(), values));
            }
            return new PropertySet(properties);
        } catch (NamingException e) {
            throw translate(e);
        } finally {
            release(ctx);
        }
    }

    void modify(String dn, ModProperty[] properties) throws IMException {
        if (properties.length == 0) {
            return;
        }
        ModificationItem[] items = new ModificationItem[properties.length];
        for (int i = 0; i < properties.length; i++) {
            ModProperty p = properties[i];
            items[i] = new ModificationItem(p.operation, p.value == null ? new BasicAttribute(p.name)
                                                                          : new BasicAttribute(p.name, p.value));
        }
        LdapContext ctx = open();
        try {
            ctx.modifyAttributes(name(dn), items);
        } catch (NamingException e) {
            throw translate(e);
        } finally {
            release(ctx);
        }
    }

    /** With an old password the change is made on a connection bound as the user with it. */
    void setPassword(String dn, char[] oldPassword, char[] newPassword) throws IMException {
        LdapContext ctx = null;
        try {
            ctx = oldPassword == null ? open() : factory.bind(dn, oldPassword);
            ctx.modifyAttributes(name(dn), new ModificationItem[] { new ModificationItem(
                ModProperty.REPLACE, new BasicAttribute("userPassword", new String(newPassword))) });
        } catch (NamingException e) {
            throw translate(e);
        } finally {
            if (oldPassword == null) {
                release(ctx);
            } else {
                IdentityStoreFactory.closeQuietly(ctx);
            }
        }
    }

    IdentityStoreFactory factory() {
        return factory;
    }

    LdapContext open() throws IMException {
        return factory.open();
    }

    void release(LdapContext ctx) {
        factory.release(ctx);
    }

    static LdapName name(String dn) throws IMException {
        try {
            return new LdapName(dn);
        } catch (NamingException e) {
            throw translate(e);
        }
    }

    static IMException translate(NamingException e) {
        if (e instanceof NameNotFoundException) {
            IMException notFound = new ObjectNotFoundException(e.getMessage());
            notFound.initCause(e);
            return notFound;
        }
        if (e instanceof javax.naming.AuthenticationException) {
            return new AuthenticationException(e.getMessage(), 0, e);
        }
        return new OperationFailureException(e.getMessage(), e);
    }

    /** A user's principal: its name, and its DN for role lookups. */
    static final class UserPrincipal implements Principal, Serializable {
        private static final long serialVersionUID = 1L;
        private final String name;
        private final String dn;

        UserPrincipal(String name, String dn) {
            this.name = name;
            this.dn = dn;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }

        public boolean equals(Object o) {
            return o instanceof UserPrincipal && ((UserPrincipal) o).dn.equalsIgnoreCase(dn);
        }

        public int hashCode() {
            return dn.toLowerCase().hashCode();
        }
    }

    /** A user entry found in the directory. */
    static final class StoreUser implements UserProfile {
        private final IdentityStore store;
        private final String name;
        private final String dn;
        private final String displayName;

        StoreUser(IdentityStore store, String name, String dn, String displayName) {
            this.store = store;
            this.name = name;
            this.dn = dn;
            this.displayName = displayName;
        }

        public String getName() {
            return name;
        }

        public String getUniqueName() {
            return dn;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Principal getPrincipal() {
            return new UserPrincipal(name, dn);
        }

        public UserProfile getUserProfile() {
            return this;
        }

        public PropertySet getProperties(String[] names) throws IMException {
            return store.readProperties(dn, names);
        }

        public Property getProperty(String name) throws IMException {
            java.util.Iterator<Property> all = store.readProperties(dn, new String[] { name }).getAll();
            return all.hasNext() ? all.next() : null;
        }

        public void setProperty(ModProperty property) throws IMException {
            store.modify(dn, new ModProperty[] { property });
        }

        public void setProperties(ModProperty[] properties) throws IMException {
            store.modify(dn, properties);
        }

        public void setPassword(char[] oldPassword, char[] newPassword) throws IMException {
            store.setPassword(dn, oldPassword, newPassword);
        }

        public String toString() {
            return dn;
        }
    }

    /** A role entry found in the directory. */
    static final class StoreRole implements RoleProfile {
        private final String name;
        private final String dn;
        private final String displayName;

        StoreRole(String name, String dn, String displayName) {
            this.name = name;
            this.dn = dn;
            this.displayName = displayName;
        }

        public String getName() {
            return name;
        }

        public String getUniqueName() {
            return dn;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Principal getPrincipal() {
            return new LDRolePrincipal(name, dn);
        }

        public String toString() {
            return dn;
        }
    }
}
