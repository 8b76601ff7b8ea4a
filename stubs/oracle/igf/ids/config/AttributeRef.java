/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids.config;

/** An attribute of an entity; the one-argument form is fetched by default. */
public class AttributeRef {

    public enum FilterType {
        EQUALS
    }

    private final String name;
    private final boolean defaultFetch;

    public AttributeRef(String name) {
        this(name, true, FilterType.EQUALS);
    }

    public AttributeRef(String name, boolean defaultFetch, FilterType filterType) {
        this.name = name;
        this.defaultFetch = defaultFetch;
    }

    public String getName() {
        return name;
    }

    public boolean isDefaultFetch() {
        return defaultFetch;
    }
}
