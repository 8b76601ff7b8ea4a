/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** One change of a modify: the value may be a String, a Collection, a char[], a byte[] or null (all values). */
public class ModAttribute {

    public enum ModType {
        ADD_VALUE, REPLACE_VALUE, DELETE_VALUE
    }

    final String name;
    final Object value;
    final ModType type;

    /** Replaces the attribute's values with value. */
    public ModAttribute(String name, Object value) {
        this(name, value, ModType.REPLACE_VALUE);
    }

    public ModAttribute(String name, Object value, ModType type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
}
