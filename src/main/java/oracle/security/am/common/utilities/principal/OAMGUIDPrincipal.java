/*
 * Wraps a user's GUID string as a serializable Principal, and derives its name, equality and hash
 * code from that one string.
 */
package oracle.security.am.common.utilities.principal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/**
 * Principal holding the user's GUID; equal to another OAMGUIDPrincipal with the same name.
 */
public class OAMGUIDPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;

    public OAMGUIDPrincipal(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Only an OAMGUIDPrincipal, or a subclass of it, can be equal, so an OAMUserPrincipal
        // holding the same string is not. Two null names compare equal.
        return o instanceof OAMGUIDPrincipal && Objects.equals(name, ((OAMGUIDPrincipal) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "OAMGUIDPrincipal[" + name + "]";
    }
}
