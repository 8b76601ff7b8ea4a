/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
 * Connects to one LDAP directory and hands out its IdentityStore. The environment holds the
 * store's init parameters (LDAP_URL, SECURITY_PRINCIPAL, SECURITY_CREDENTIAL, SEARCH_BASE,
 * USER_SEARCH_BASE, GROUP_SEARCH_BASE, USER_NAME_ATTRIBUTE, GROUP_NAME_ATTR, USER_OBJECT_CLASSES,
 * USER_FILTER_OBJECT_CLASSES, GROUP_OBJECT_CLASSES, GROUP_FILTER_OBJECT_CLASSES,
 * GroupMemberAttributeName; object classes comma-separated); entries named "java.naming.*" or
 * "com.sun.jndi.*" go to JNDI as they are. Each operation uses its own connection.
 */
public class IdentityStoreFactory {

    private final Hashtable<String, Object> jndiEnv = new Hashtable<String, Object>();
    private final Map<String, ?> env;
    private final Set<LdapContext> open = new HashSet<LdapContext>();
    private IdentityStore store;
    private boolean closed;

    /** Checks at once that the directory answers and accepts the store's credentials. */
    public IdentityStoreFactory(Map<String, ?> env) throws IMException {
        this.env = env;
        for (Map.Entry<String, ?> e : env.entrySet()) {
            if (e.getValue() != null
                && (e.getKey().startsWith("java.naming.") || e.getKey().startsWith("com.sun.jndi."))) {
                jndiEnv.put(e.getKey(), e.getValue());
            }
        }
        jndiEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        jndiEnv.put(Context.PROVIDER_URL, String.valueOf(env.get("LDAP_URL")));
        if (env.get("SECURITY_PRINCIPAL") != null) {
            jndiEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
            jndiEnv.put(Context.SECURITY_PRINCIPAL, env.get("SECURITY_PRINCIPAL"));
            jndiEnv.put(Context.SECURITY_CREDENTIALS, String.valueOf(env.get("SECURITY_CREDENTIAL")));
        }
        release(open());
    }

    public synchronized IdentityStore getIdentityStoreInstance() {
        if (store == null) {
            store = new IdentityStore(this, env);
        }
        return store;
    }

    /** Closes the connections still in use; the store cannot be used afterwards. */
    public void close() throws IMException {
        List<LdapContext> contexts;
        synchronized (open) {
            closed = true;
            contexts = new ArrayList<LdapContext>(open);
            open.clear();
        }
        NamingException failure = null;
        for (LdapContext ctx : contexts) {
            try {
                ctx.close();
            } catch (NamingException e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw new OperationFailureException(failure.getMessage(), failure);
        }
    }

    LdapContext open() throws IMException {
        synchronized (open) {
            if (closed) {
                throw new OperationFailureException("The identity store factory is closed", null);
            }
        }
        try {
            LdapContext ctx = new InitialLdapContext(jndiEnv, null);
            synchronized (open) {
                open.add(ctx);
            }
            return ctx;
        } catch (NamingException e) {
            throw IdentityStore.translate(e);
        }
    }

    void release(LdapContext ctx) {
        if (ctx != null) {
            synchronized (open) {
                open.remove(ctx);
            }
            closeQuietly(ctx);
        }
    }

    /** A connection bound as dn; an empty password is refused rather than sent as an anonymous bind. */
    LdapContext bind(String dn, char[] password) throws NamingException {
        if (password == null || password.length == 0) {
            throw new javax.naming.AuthenticationException("Empty password for " + dn);
        }
        Hashtable<String, Object> userEnv = new Hashtable<String, Object>(jndiEnv);
        userEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
        userEnv.put(Context.SECURITY_PRINCIPAL, dn);
        userEnv.put(Context.SECURITY_CREDENTIALS, new String(password));
        return new InitialLdapContext(userEnv, null);
    }

    static void closeQuietly(LdapContext ctx) {
        if (ctx != null) {
            try {
                ctx.close();
            } catch (NamingException e) {
                // nothing left to do with it
            }
        }
    }
}
