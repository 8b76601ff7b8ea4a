/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import java.security.Principal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Creates and drops the roles (groups) of a store and manages their members. A member is a user
 * or a role; a role held by a role is held by that role's members too.
 */
public class RoleManager {

    private final IdentityStore store;

    RoleManager(IdentityStore store) {
        this.store = store;
    }

    /** Creates "groupNameAttr=name" under the group base, with no member. */
    public Role createRole(String name) throws IMException {
        LdapContext ctx = store.open();
        String dn;
        try {
            LdapName ldapName = IdentityStore.name(store.groupBase);
            ldapName.add(new Rdn(store.groupNameAttr, name));
            dn = ldapName.toString();
            BasicAttributes attrs = new BasicAttributes(true);
            BasicAttribute objectClass = new BasicAttribute("objectclass");
            for (String oc : store.groupClasses) {
                objectClass.add(oc.trim());
            }
            attrs.put(objectClass);
            attrs.put("cn", name);
            attrs.put(store.groupNameAttr, name);
            ctx.createSubcontext(ldapName, attrs).close();
        } catch (NamingException e) {
            throw IdentityStore.translate(e);
        } finally {
            store.release(ctx);
        }
        return store.searchRole(2, dn);
    }

    public void dropRole(Role role) throws IMException {
        LdapContext ctx = store.open();
        try {
            ctx.destroySubcontext(IdentityStore.name(role.getUniqueName()));
        } catch (NamingException e) {
            throw IdentityStore.translate(e);
        } finally {
            store.release(ctx);
        }
    }

    /** Adds the principal's DN to the role's members. */
    public void grantRole(Role role, Principal principal) throws IMException {
        String member = store.dnOf(principal);
        LdapContext ctx = store.open();
        try {
            ctx.modifyAttributes(IdentityStore.name(role.getUniqueName()), new ModificationItem[] {
                new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(store.memberAttr, member)) });
        } catch (NamingException e) {
            throw IdentityStore.translate(e);
        } finally {
            store.release(ctx);
        }
    }

    /** Whether the principal holds the role, directly or through other roles. */
    public boolean isGranted(Role role, Principal principal) throws IMException {
        SearchResponse granted = getGrantedRoles(principal, false);
        while (granted.hasNext()) {
            if (granted.next().getUniqueName().equalsIgnoreCase(role.getUniqueName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The roles (RoleProfile) listing the principal as a member; unless direct, also the roles
     * holding those roles, level by level.
     */
    public SearchResponse getGrantedRoles(Principal principal, boolean direct) throws IMException {
        List<Identity> found = new ArrayList<Identity>();
        Set<String> seen = new HashSet<String>();
        Deque<String> members = new ArrayDeque<String>();
        members.add(store.dnOf(principal));
        while (!members.isEmpty()) {
            SearchResponse roles = store.rolesWithMember(members.poll());
            while (roles.hasNext()) {
                Identity role = roles.next();
                if (seen.add(role.getUniqueName().toLowerCase())) {
                    found.add(role);
                    if (!direct) {
                        members.add(role.getUniqueName());
                    }
                }
            }
        }
        return new SearchResponse(found);
    }
}
