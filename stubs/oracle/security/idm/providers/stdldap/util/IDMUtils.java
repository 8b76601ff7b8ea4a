/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm.providers.stdldap.util;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

/** DN helpers. */
public class IDMUtils {

    /** The DN with the spaces around its separators removed, e.g. "ou=a, dc=b" gives "ou=a,dc=b"; case is kept. */
    public static String normalizeDN(String dn) throws InvalidNameException {
        LdapName name = new LdapName(dn);
        StringBuilder sb = new StringBuilder();
        for (int i = name.size() - 1; i >= 0; i--) {
            sb.append(name.getRdn(i)).append(i > 0 ? "," : "");
        }
        return sb.toString();
    }
}
