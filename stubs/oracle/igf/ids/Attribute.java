/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A named attribute with string values; binary values are given as Base64 text. */
public class Attribute implements java.io.Serializable {

    final String name;
    private final List<String> values;

    public Attribute(String name, String value) {
        this(name, Collections.singletonList(value));
    }

    public Attribute(String name, char[] value) {
        this(name, new String(value));
    }

    public Attribute(String name, List<String> values) {
        this.name = name;
        this.values = values == null ? null : new ArrayList<String>(values);
    }

    public List<String> getStringValues() {
        return values;
    }

    @Override
    public String toString() {
        return name + "=" + values;
    }
}
