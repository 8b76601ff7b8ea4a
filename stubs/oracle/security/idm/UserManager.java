/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/** Creates, drops and authenticates the users of a store. */
public class UserManager {

    private final IdentityStore store;

    UserManager(IdentityStore store) {
        this.store = store;
    }

    /** Creates "nameAttr=name" under the user base, with cn and sn set to the name. */
    public User createUser(String name, char[] password) throws IMException {
        LdapContext ctx = store.open();
        String dn;
        try {
            LdapName ldapName = IdentityStore.name(store.userBase);
            ldapName.add(new Rdn(store.userNameAttr, name));
            dn = ldapName.toString();
            BasicAttributes attrs = new BasicAttributes(true);
            BasicAttribute objectClass = new BasicAttribute("objectclass");
            for (String oc : store.userClasses) {
                objectClass.add(oc.trim());
            }
            attrs.put(objectClass);
            attrs.put("cn", name);
            attrs.put("sn", name);
            attrs.put(store.userNameAttr, name);
            attrs.put("userPassword", new String(password));
            ctx.createSubcontext(ldapName, attrs).close();
        } catch (NamingException e) {
            throw IdentityStore.translate(e);
        } finally {
            store.release(ctx);
        }
        return store.searchUser(2, dn);
    }

    public boolean isDropUserSupported() {
        return true;
    }

    /** Deletes the user's entry. */
    public void dropUser(User user) throws IMException {
        LdapContext ctx = store.open();
        try {
            ctx.destroySubcontext(IdentityStore.name(user.getUniqueName()));
        } catch (NamingException e) {
            throw IdentityStore.translate(e);
        } finally {
            store.release(ctx);
        }
    }

    /**
     * Binds to the directory as the user (its DN) with the password; a refused bind gives
     * AuthenticationException. Returns the user.
     */
    public User authenticateUser(User user, char[] password) throws IMException {
        try {
            IdentityStoreFactory.closeQuietly(store.factory().bind(user.getUniqueName(), password));
        } catch (NamingException e) {
            throw IdentityStore.translate(e);
        }
        return user;
    }
}
