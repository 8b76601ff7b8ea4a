/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import java.util.List;

/** One attribute of an entry; binary values are given as Base64 text. */
public class Property {

    private final String name;
    private final List<String> values;

    Property(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    public String toString() {
        return name + "=" + values;
    }
}
