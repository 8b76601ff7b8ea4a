/*
 * Wraps a group id string as a serializable Principal, and derives its name, equality, hash code
 * and text from that string alone.
 */
package oracle.security.am.common.utilities.principal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/**
 * Principal holding a group id; equal to another OAMGroupPrincipal with the same name.
 */
public class OAMGroupPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;

    public OAMGroupPrincipal(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Equality requires the instanceof check to pass, so a user or GUID principal with the
        // same text differs. Objects.equals lets null names match each other.
        return o instanceof OAMGroupPrincipal && Objects.equals(name, ((OAMGroupPrincipal) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "OAMGroupPrincipal[" + name + "]";
    }
}
