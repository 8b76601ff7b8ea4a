/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm.providers.stdldap.util;

/** Settings of an identity store that its users see: the attributes returned by default. */
public class Configuration {

    private final String[] minimumAttrSet;

    public Configuration(String[] minimumAttrSet) {
        this.minimumAttrSet = minimumAttrSet;
    }

    public String[] getMinimumAttrSet() {
        return minimumAttrSet.clone();
    }
}
