/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import javax.naming.directory.SearchControls;

/**
 * A filter "(attribute=value)"; the value may hold the wildcard "*". The store combines it with
 * its object-class filter. A subclass may instead give a whole LDAP filter of its own, with {n}
 * arguments, a search base and a scope, by overriding the protected methods; the store then uses
 * that filter as given.
 */
public class SimpleSearchFilter implements SearchFilter {

    private final String attrName;
    private final int type;
    private String value;

    /** type 1 is equality, the only one the store builds. */
    protected SimpleSearchFilter(String attrName, int type, String value) {
        this.attrName = attrName;
        this.type = type;
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWildCardChar() {
        return "*";
    }

    /** The LDAP filter; "(" and ")" in the value are escaped, "*" and "\" escapes are kept. */
    protected String getNativeRepresentation() {
        return "(" + attrName + "=" + (value == null ? "*" : escape(value)) + ")";
    }

    /** Values for the {n} places of the filter, or null. */
    protected Object[] getArguments() {
        return null;
    }

    /** The DN to search under, or null for the store's base. */
    protected String getSearchBase() {
        return null;
    }

    /** A javax.naming.directory.SearchControls scope. */
    protected int getSearchScope() {
        return SearchControls.SUBTREE_SCOPE;
    }

    static String escape(String value) {
        return value.replace("(", "\\28").replace(")", "\\29");
    }

    public String toString() {
        return getNativeRepresentation();
    }
}
