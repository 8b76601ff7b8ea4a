/*
 * Wraps a user's DN as a serializable Principal whose equality and hash code use the DN string
 * exactly as given.
 */
package oracle.security.am.common.utilities.principal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/**
 * Principal holding the user's DN; equal to another OAMUserDNPrincipal with the same name.
 */
public class OAMUserDNPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;

    public OAMUserDNPrincipal(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // The comparison is exact String equality, so "cn=A" and "CN=a" make unequal principals
        // even if the directory treats them alike. Null names match each other.
        return o instanceof OAMUserDNPrincipal && Objects.equals(name, ((OAMUserDNPrincipal) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "OAMUserDNPrincipal[" + name + "]";
    }
}
