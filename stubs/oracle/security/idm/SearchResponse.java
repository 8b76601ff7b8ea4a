/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.NoSuchElementException;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

/**
 * The identities a search found. A search without a count limit reads the directory page by
 * page (simple paged results control); the next page is read when the previous one is used up.
 * An error met after some entries were read is thrown once those entries have been returned.
 */
public class SearchResponse {

    private static final int PAGE_SIZE = 100;

    private final Deque<Identity> buffer = new ArrayDeque<Identity>();
    private IdentityStore store;
    private LdapContext ctx;
    private Name base;
    private String filter;
    private Object[] args;
    private SearchControls controls;
    private boolean roles;
    private boolean paged;
    private byte[] cookie;
    private IMException pending;

    SearchResponse(Collection<? extends Identity> identities) {
        buffer.addAll(identities);
    }

    SearchResponse(IdentityStore store, Name base, String filter, Object[] args,
                   SearchControls controls, boolean roles) throws IMException {
        this.store = store;
        this.base = base;
        this.filter = filter;
        this.args = args;
        this.controls = controls;
        this.roles = roles;
        this.paged = controls.getCountLimit() == 0;
        this.ctx = store.open();
        fetch();
    }

    private void fetch() throws IMException {
        NamingEnumeration<SearchResult> results = null;
        byte[] request = cookie;
        cookie = null;
        try {
            if (paged) {
                ctx.setRequestControls(new Control[] {
                    new PagedResultsControl(PAGE_SIZE, request, Control.NONCRITICAL) });
            }
            results = args == null ? ctx.search(base, filter, controls)
                                   : ctx.search(base, filter, args, controls);
            while (results.hasMore()) {
                buffer.add(store.toIdentity(results.next(), roles));
            }
            Control[] response = paged ? ctx.getResponseControls() : null;
            for (int i = 0; response != null && i < response.length; i++) {
                if (response[i] instanceof PagedResultsResponseControl) {
                    byte[] next = ((PagedResultsResponseControl) response[i]).getCookie();
                    cookie = next != null && next.length > 0 ? next : null;
                }
            }
        } catch (NamingException e) {
            cookie = null;
            pending = IdentityStore.translate(e);
        } catch (IOException e) {
            cookie = null;
            pending = new OperationFailureException(e.getMessage(), e);
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (NamingException e) {
                    // the entries are read already
                }
            }
            if (cookie == null) {
                release();
            }
        }
        if (pending != null && buffer.isEmpty()) {
            IMException e = pending;
            pending = null;
            throw e;
        }
    }

    private void release() {
        if (ctx != null) {
            store.release(ctx);
            ctx = null;
        }
    }

    public boolean hasNext() throws IMException {
        if (buffer.isEmpty() && cookie != null) {
            fetch();
        }
        if (buffer.isEmpty() && pending != null) {
            IMException e = pending;
            pending = null;
            throw e;
        }
        return !buffer.isEmpty();
    }

    public Identity next() throws IMException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return buffer.poll();
    }

    /** Drops what is left and frees the connection. */
    public void close() throws IMException {
        buffer.clear();
        cookie = null;
        pending = null;
        release();
    }
}
