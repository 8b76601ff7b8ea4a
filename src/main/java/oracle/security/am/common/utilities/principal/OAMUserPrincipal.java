/*
 * Wraps a user's login name as a serializable Principal, and derives its equality, hash code and
 * text from that name.
 */
package oracle.security.am.common.utilities.principal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/**
 * Principal holding the user's login name; equal to another OAMUserPrincipal with the same name.
 */
public class OAMUserPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;

    public OAMUserPrincipal(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Other principal types never match, even with the same name, because the instanceof test
        // fails for them. Null names are equal to each other.
        return o instanceof OAMUserPrincipal && Objects.equals(name, ((OAMUserPrincipal) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "OAMUserPrincipal[" + name + "]";
    }
}
