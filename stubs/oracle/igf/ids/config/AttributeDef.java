/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids.config;

/** An attribute the directory configuration knows. */
public class AttributeDef {

    public enum DataType {
        STRING
    }

    private final String name;
    private final DataType type;

    public AttributeDef(String name, DataType type) {
        this.name = name;
        this.type = type;
    }

    /** The flags are kept for the callers' sake; nothing reads them. */
    public AttributeDef(String name, DataType type, String description, boolean flag1, boolean flag2) {
        this(name, type);
    }
}
