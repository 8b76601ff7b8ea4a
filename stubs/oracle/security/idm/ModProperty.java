/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** One change of an attribute value; the operation codes are those of javax.naming.directory.DirContext. */
public class ModProperty {

    public static final int ADD = 1;
    public static final int REPLACE = 2;
    public static final int REMOVE = 3;

    final String name;
    final String value;
    final int operation;

    /** A null value with REPLACE or REMOVE removes every value. */
    public ModProperty(String name, String value, int operation) {
        this.name = name;
        this.value = value;
        this.operation = operation;
    }
}
