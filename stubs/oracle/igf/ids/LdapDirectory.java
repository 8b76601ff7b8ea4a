/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.io.IOException;
import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeIdentifierException;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SchemaViolationException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;
import javax.naming.ldap.Rdn;

import oracle.igf.ids.config.EntitiesConfig;
import oracle.igf.ids.config.EntityDef;
import oracle.igf.ids.config.EntityRelationship;
import oracle.igf.ids.config.IdentityStoreConfig;
import oracle.igf.ids.config.OperationalConfig;

/**
 * The directory over JNDI. Every operation opens its own LDAP context and closes it, so the
 * object holds no connection, starts no thread and is safe for concurrent use.
 */
class LdapDirectory implements IdentityDirectory, UserManager, GroupManager {

    static final String[] GUID_ATTRS = {"orclguid", "entryUUID", "nsuniqueid"};

    /** Where and how the entries of one entity live in the tree. */
    static final class Kind implements Serializable {
        final String base;
        final String createBase;
        final String nameAttr;
        final String idAttr;
        final String filter;
        final String[] classes;

        Kind(String entity, EntitiesConfig ec, OperationalConfig ops, String containerBase, String defaultName,
             String... defaultClasses) {
            EntityDef def = ec == null ? null : ec.getEntity(entity);
            String id = def == null || empty(def.getIdAttribute()) ? null : def.getIdAttribute();
            String value = prop(ops, entity, "entity.searchbase");
            base = value != null ? value : containerBase != null ? containerBase : "";
            value = prop(ops, entity, "entity.createbase");
            createBase = value != null ? value : base;
            value = prop(ops, entity, "entity.name.attr");
            nameAttr = value != null ? value : id != null ? id : defaultName;
            idAttr = id != null ? id : nameAttr;
            value = prop(ops, entity, "entity.filter.objclasses");
            StringBuilder f = new StringBuilder();
            for (String c : value == null ? new String[0] : value.split("[,;\\s]+")) {
                f.append(c.isEmpty() ? "" : "(objectclass=" + c + ")");
            }
            filter = f.length() == 0 ? "(" + nameAttr + "=*)" : f.indexOf(")(") < 0 ? f.toString() : "(&" + f + ")";
            value = prop(ops, entity, "entity.create.objclasses");
            classes = value != null ? value.split("[,;\\s]+") : defaultClasses;
        }

        private static String prop(OperationalConfig ops, String entity, String key) {
            String v = ops == null ? null : ops.getEntityProperty(entity, key);
            return empty(v) ? null : v;
        }
    }

    /** A principal that names an entry by its DN. */
    static final class DnPrincipal implements Principal, Serializable {
        private final String dn;

        DnPrincipal(String dn) {
            this.dn = dn;
        }

        public String getName() {
            return dn;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DnPrincipal && ((DnPrincipal) o).dn.equalsIgnoreCase(dn);
        }

        @Override
        public int hashCode() {
            return dn.toLowerCase().hashCode();
        }

        @Override
        public String toString() {
            return dn;
        }
    }

    private interface Op<T> {
        T run(InitialLdapContext ctx) throws NamingException, IOException, IDSException;
    }

    private final EntitiesConfig entities;
    private final OperationalConfig ops;
    private final String containerBase;
    private final Hashtable<String, Object> env = new Hashtable<String, Object>();
    private final String bindDn;
    private final char[] password;
    final Kind user;
    final Kind group;
    final String pwdAttr;
    /** The group attributes holding member DNs: of users, of nested groups, and the one addMember sets. */
    final String memberAttr;
    final String nestedAttr;
    final String groupMemberAttr;

    LdapDirectory(EntitiesConfig entities, IdentityStoreConfig store, OperationalConfig ops) {
        this.entities = entities;
        this.ops = ops;
        containerBase = store.getProperty("container.base");
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, store.getLdapUrl());
        env.put(Context.REFERRAL, "true".equalsIgnoreCase(store.getProperty("follow.ldap.referral")) ? "follow" : "ignore");
        if (!empty(store.getProperty("op.timeout"))) {
            env.put("com.sun.jndi.ldap.connect.timeout", store.getProperty("op.timeout"));
        }
        if (!empty(store.getProperty("socket.readtimeout"))) {
            env.put("com.sun.jndi.ldap.read.timeout", store.getProperty("socket.readtimeout"));
        }
        bindDn = store.getBindDn();
        password = store.getPassword();
        EntityRelationship um = entities == null ? null : entities.getRelationship("user_memberOfGroup");
        EntityRelationship gm = entities == null ? null : entities.getRelationship("group_memberOfGroup");
        EntityRelationship mu = entities == null ? null : entities.getRelationship("groupMember_user");
        memberAttr = um != null ? um.getToAttribute() : "uniquemember";
        nestedAttr = gm != null ? gm.getToAttribute() : memberAttr;
        groupMemberAttr = mu != null ? mu.getFromAttribute() : memberAttr;
        user = new Kind("User", entities, ops, containerBase, "uid", "top", "person", "organizationalPerson", "inetOrgPerson");
        group = new Kind("Group", entities, ops, containerBase, "cn", "top",
                         "member".equalsIgnoreCase(memberAttr) ? "groupOfNames" : "groupOfUniqueNames");
        EntityDef def = entities == null ? null : entities.getEntity("User");
        pwdAttr = def == null || empty(def.getPwdAttribute()) ? "userPassword" : def.getPwdAttribute();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- IdentityDirectory

    public UserManager getUserManager() {
        return this;
    }

    public GroupManager getGroupManager() {
        return this;
    }

    public EntitiesConfig getEntitiesConfig() {
        return entities;
    }

    public EntityManager getEntityManager(String entityName) throws IDSException {
        if (entities == null || entities.getEntity(entityName) == null) {
            throw new IDSException("No entity " + entityName + " is configured", null, null);
        }
        Kind kind = "User".equals(entityName) ? user : "Group".equals(entityName) ? group
            : new Kind(entityName, entities, ops, containerBase, "cn", "top");
        return new EntityManager() {
            public ResultSet<Entity> searchEntities(SearchFilter filter, SearchOptions opts) throws IDSException {
                return new Results<Entity>(search(kind, and(kind, filter), opts));
            }

            public void modifyEntity(Principal principal, List<ModAttribute> mods, ModifyOptions opts)
                throws IDSException {
                modify(principal.getName(), mods);
            }
        };
    }

    // ---- UserManager

    public User searchUser(String name, ReadOptions opts) throws IDSException {
        return one(user, name, opts);
    }

    public ResultSet<User> searchUsers(SearchFilter filter, SearchOptions opts) throws IDSException {
        return new Results<User>(search(user, and(user, filter), opts));
    }

    public User getUser(Principal principal, ReadOptions opts) throws IDSException {
        return read(user, principal.getName(), returning(user, opts));
    }

    public Principal createUser(List<Attribute> attrs, CreateOptions opts) throws IDSException {
        return create(user, attrs);
    }

    public void deleteUser(Principal principal, DeleteOptions opts) throws IDSException {
        delete(principal.getName());
    }

    public boolean compareEntityAttr(Principal principal, String attrName, char[] value) throws IDSException {
        return withAdmin(ctx -> {
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.OBJECT_SCOPE);
            sc.setReturningAttributes(new String[0]);
            // JNDI sends an equality test on one entry, returning no attributes, as an LDAP compare.
            NamingEnumeration<SearchResult> ne = ctx.search(new LdapName(principal.getName()), "(" + attrName + "={0})",
                                                            new Object[] {new String(value)}, sc);
            try {
                return ne.hasMore();
            } finally {
                ne.close();
            }
        });
    }

    public User authenticateUser(String userName, char[] password, ReadOptions opts, boolean flag) throws IDSException {
        LdapEntry u = one(user, userName, opts);
        bind(u.dn, password);
        return u;
    }

    public boolean authenticateUser(Principal principal, char[] password, boolean flag) throws IDSException {
        bind(principal.getName(), password);
        return true;
    }

    public String getIdAttribute() {
        return user.idAttr;
    }

    // ---- GroupManager

    public Principal createGroup(List<Attribute> attrs, CreateOptions opts) throws IDSException {
        return create(group, attrs);
    }

    public void deleteGroup(String groupName, DeleteOptions opts) throws IDSException {
        delete(one(group, groupName, null).dn);
    }

    public Group searchGroup(String name, ReadOptions opts) throws IDSException {
        return one(group, name, opts);
    }

    public ResultSet<Group> searchGroups(SearchFilter filter, SearchOptions opts) throws IDSException {
        return new Results<Group>(search(group, and(group, filter), opts));
    }

    // ---- work shared with LdapEntry

    /** The one entry of the kind whose name attribute equals name ('*' matched literally, \XX kept). */
    private LdapEntry one(Kind kind, String name, ReadOptions opts) throws IDSException {
        String f = "(&" + kind.filter + "(" + kind.nameAttr + "=" + SearchFilter.escape(name == null ? "" : name, false, true) + "))";
        List<LdapEntry> found = search(kind, f, opts instanceof SearchOptions ? (SearchOptions) opts : null);
        if (found.isEmpty()) {
            throw new EntityNotFoundException("No entry with " + kind.nameAttr + "=" + name + " under " + kind.base, null, null);
        }
        if (found.size() > 1) {
            throw new EntityNotUniqueException(found.size() + " entries with " + kind.nameAttr + "=" + name, null, null);
        }
        return found.get(0);
    }

    private static String and(Kind kind, SearchFilter filter) {
        return filter == null ? kind.filter : "(&" + kind.filter + filter + ")";
    }

    /** The attributes to fetch: the requested ones (or all) plus those the entry object needs. */
    String[] returning(Kind kind, ReadOptions opts) {
        List<String> req = opts instanceof SearchOptions ? ((SearchOptions) opts).requestedAttrs : null;
        List<String> names = new ArrayList<String>();
        if (req == null) {
            names.add("*");
        } else {
            for (String a : req) {
                // pseudo names such as "dn" or "USER_ROLE" are not attribute descriptions
                if (a != null && a.matches("[A-Za-z][A-Za-z0-9;-]*|[0-9.]+|\\*|\\+") && !a.equalsIgnoreCase("dn")) {
                    names.add(a);
                }
            }
        }
        names.add(kind.nameAttr);
        names.add(kind.idAttr);
        names.addAll(Arrays.asList(GUID_ATTRS));
        return names.toArray(new String[0]);
    }

    /** The entries of the requested page (all of them without a page size). */
    List<LdapEntry> search(Kind kind, String filter, SearchOptions so) throws IDSException {
        String[] attrs = returning(kind, so);
        return withAdmin(ctx -> {
            SearchControls sc = new SearchControls();
            ReadOptions.SearchScope scope = so == null || so.scope == null ? ReadOptions.SearchScope.SUBTREE : so.scope;
            sc.setSearchScope(scope == ReadOptions.SearchScope.BASE ? SearchControls.OBJECT_SCOPE
                              : scope == ReadOptions.SearchScope.ONELEVEL ? SearchControls.ONELEVEL_SCOPE
                              : SearchControls.SUBTREE_SCOPE);
            sc.setReturningAttributes(attrs);
            int size = 0;
            int page = 0;
            if (so != null) {
                sc.setCountLimit(Math.max(so.sizeLimit, 0));
                sc.setTimeLimit(Math.max(so.timeLimit, 0) * 1000);
                size = so.pageSize;
                page = size > 0 ? Math.max(so.requestedPage, 0) : 0;
            }
            LdapName base = new LdapName(so != null && !empty(so.searchBase) ? so.searchBase : kind.base);
            List<LdapEntry> found = new ArrayList<LdapEntry>();
            byte[] cookie = null;
            for (int p = 0; ; p++) {
                if (size > 0) {
                    ctx.setRequestControls(new Control[] {new PagedResultsControl(size, cookie, Control.CRITICAL)});
                }
                NamingEnumeration<SearchResult> ne = ctx.search(base, filter, sc);
                try {
                    while (ne.hasMore()) {
                        SearchResult r = ne.next();
                        if (p == page) {
                            found.add(new LdapEntry(this, kind, r.getNameInNamespace(), r.getAttributes(), attrs));
                        }
                    }
                } finally {
                    ne.close();
                }
                cookie = null;
                for (Control c : size > 0 && ctx.getResponseControls() != null ? ctx.getResponseControls() : new Control[0]) {
                    if (c instanceof PagedResultsResponseControl) {
                        cookie = ((PagedResultsResponseControl) c).getCookie();
                    }
                }
                if (p == page || cookie == null || cookie.length == 0) {
                    return found;
                }
            }
        });
    }

    LdapEntry read(Kind kind, String dn, String[] attrs) throws IDSException {
        return withAdmin(ctx -> new LdapEntry(this, kind, dn, ctx.getAttributes(new LdapName(dn), attrs), attrs));
    }

    private Principal create(Kind kind, List<Attribute> attrs) throws IDSException {
        BasicAttributes all = new BasicAttributes(true);
        for (Attribute a : attrs) {
            javax.naming.directory.Attribute x = all.get(a.name);
            if (x == null) {
                all.put(x = new BasicAttribute(a.name));
            }
            for (String v : a.getStringValues() == null ? new ArrayList<String>() : a.getStringValues()) {
                x.add(v);
            }
        }
        javax.naming.directory.Attribute rdn = all.get(kind.nameAttr);
        if (rdn == null || rdn.size() == 0) {
            throw new InvalidAttributesException("The naming attribute " + kind.nameAttr + " is missing", null, null);
        }
        if (all.get("objectclass") == null) {
            all.put(attr("objectclass", Arrays.asList(kind.classes)));
        }
        return withAdmin(ctx -> {
            LdapName dn = new LdapName(kind.createBase);
            dn.add(new Rdn(kind.nameAttr, rdn.get()));
            ctx.createSubcontext(dn, all).close();
            return new DnPrincipal(dn.toString());
        });
    }

    private void delete(String dn) throws IDSException {
        withAdmin(ctx -> {
            LdapName name = new LdapName(dn);
            // JNDI's delete succeeds silently on a missing entry; look it up first to report that
            ctx.getAttributes(name, new String[] {"1.1"});
            ctx.destroySubcontext(name);
            return null;
        });
    }

    /** One LDAP modify on dn; an empty list does nothing. */
    void modify(String dn, List<ModAttribute> mods) throws IDSException {
        if (mods == null || mods.isEmpty()) {
            return;
        }
        ModificationItem[] items = new ModificationItem[mods.size()];
        for (int i = 0; i < items.length; i++) {
            ModAttribute m = mods.get(i);
            int op = m.type == ModAttribute.ModType.ADD_VALUE ? DirContext.ADD_ATTRIBUTE
                : m.type == ModAttribute.ModType.DELETE_VALUE ? DirContext.REMOVE_ATTRIBUTE : DirContext.REPLACE_ATTRIBUTE;
            items[i] = new ModificationItem(op, attr(m.name, m.value));
        }
        withAdmin(ctx -> {
            ctx.modifyAttributes(new LdapName(dn), items);
            return null;
        });
    }

    private static javax.naming.directory.Attribute attr(String name, Object value) {
        BasicAttribute a = new BasicAttribute(name);
        for (Object v : value instanceof Collection ? (Collection<?>) value
                 : value == null ? new ArrayList<Object>() : Arrays.asList(value)) {
            a.add(v instanceof char[] ? new String((char[]) v) : v);
        }
        return a;
    }

    /** Checks the old password by binding with it, then sets the new one as that user. */
    void changePassword(String dn, char[] oldPassword, char[] newPassword) throws IDSException {
        if (oldPassword == null || oldPassword.length == 0) {
            throw new AuthenticationException("The old password is missing", null, null,
                                              IDSException.PwdPolicyCode.MUST_SUPPLY_OLD_PASSWORD);
        }
        run(dn, oldPassword, ctx -> {
            ctx.modifyAttributes(new LdapName(dn), new ModificationItem[] {
                new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr(pwdAttr, newPassword))});
            return null;
        });
    }

    /** The groups holding dn in memberAttr, then the groups holding those, up to level more levels. */
    List<LdapEntry> memberOf(String dn, int level, SearchFilter filter, SearchOptions so) throws IDSException {
        List<LdapEntry> groups = new ArrayList<LdapEntry>();
        Set<String> seen = new HashSet<String>();
        List<String> members = Arrays.asList(dn);
        String attr = memberAttr;
        SearchOptions attrsOnly = new SearchOptions();
        attrsOnly.requestedAttrs = so == null ? null : so.requestedAttrs;
        for (int l = 0; l <= level && !members.isEmpty(); l++) {
            StringBuilder f = new StringBuilder("(|");
            for (String m : members) {
                f.append("(").append(attr).append("=").append(SearchFilter.escape(m, false, false)).append(")");
            }
            f.append(")");
            members = new ArrayList<String>();
            for (LdapEntry g : search(group, "(&" + group.filter + f + (filter == null ? "" : filter) + ")", attrsOnly)) {
                if (seen.add(g.dn.toLowerCase())) {
                    groups.add(g);
                    members.add(g.dn);
                }
            }
            attr = nestedAttr;
        }
        return groups;
    }

    private void bind(String dn, char[] password) throws IDSException {
        if (password == null || password.length == 0) {
            throw new AuthenticationException("An empty password is not accepted for " + dn, null, null, null);
        }
        run(dn, password, ctx -> null);
    }

    <T> T withAdmin(Op<T> op) throws IDSException {
        return run(bindDn, password, op);
    }

    /** Opens a context bound as dn (anonymous when dn is empty), runs op and closes the context. */
    private <T> T run(String dn, char[] pwd, Op<T> op) throws IDSException {
        @SuppressWarnings("unchecked")
        Hashtable<String, Object> bindEnv = (Hashtable<String, Object>) env.clone();
        bindEnv.put(Context.SECURITY_AUTHENTICATION, empty(dn) ? "none" : "simple");
        if (!empty(dn)) {
            bindEnv.put(Context.SECURITY_PRINCIPAL, dn);
            bindEnv.put(Context.SECURITY_CREDENTIALS, pwd == null ? "" : new String(pwd));
        }
        InitialLdapContext ctx = null;
        try {
            ctx = new InitialLdapContext(bindEnv, null);
            return op.run(ctx);
        } catch (NamingException ne) {
            throw map(ne);
        } catch (IOException ioe) {
            throw new IDSException(ioe.getMessage(), null, ioe);
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException ignored) {
                    // the connection is gone either way
                }
            }
        }
    }

    static IDSException map(NamingException e) {
        String msg = e.getMessage();
        String info = e.getExplanation();
        if (e instanceof javax.naming.AuthenticationException) {
            return new AuthenticationException(msg, info, e, null);
        } else if (e instanceof NameNotFoundException) {
            return new EntityNotFoundException(msg, info, e);
        } else if (e instanceof NameAlreadyBoundException) {
            return new EntityAlreadyExistsException(msg, info, e);
        } else if (e instanceof javax.naming.SizeLimitExceededException) {
            return new SizeLimitExceededException(msg, info, e);
        } else if (e instanceof javax.naming.directory.InvalidAttributesException
                   || e instanceof InvalidAttributeValueException || e instanceof InvalidAttributeIdentifierException
                   || e instanceof SchemaViolationException) {
            return new InvalidAttributesException(msg, info, e);
        } else if (e instanceof InvalidSearchFilterException) {
            return new InvalidFilterException(msg, info, e);
        } else if (e instanceof javax.naming.OperationNotSupportedException) {
            return new OperationNotSupportedException(msg, info, e);
        }
        return new IDSException(msg, info, e);
    }

    /** A result set over entries already read. */
    static final class Results<T> implements ResultSet<T> {
        private final List<? extends T> entries;
        private int next;

        Results(List<? extends T> entries) {
            this.entries = entries;
        }

        public boolean hasMore() {
            return next < entries.size();
        }

        public T getNext() {
            if (next >= entries.size()) {
                throw new java.util.NoSuchElementException();
            }
            return entries.get(next++);
        }

        public void close() {
            next = entries.size();
        }

        @Override
        public String toString() {
            return "ResultSet" + entries;
        }
    }
}
