/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm.providers.stdldap;

import java.io.Serializable;
import java.security.Principal;

/** A role's principal: its name and the DN of its group entry. */
public class LDRolePrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;
    private final String name;
    private final String dn;

    public LDRolePrincipal(String name, String dn) {
        this.name = name;
        this.dn = dn;
    }

    public String getName() {
        return name;
    }

    public String getDN() {
        return dn;
    }

    public String toString() {
        return name;
    }
}
