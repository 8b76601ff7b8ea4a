/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

import java.util.Iterator;
import java.util.List;

/** The attributes read from an entry. */
public class PropertySet {

    private final List<Property> properties;

    PropertySet(List<Property> properties) {
        this.properties = properties;
    }

    public int size() {
        return properties.size();
    }

    /** Iterates the Property objects. */
    public Iterator<Property> getAll() {
        return properties.iterator();
    }
}
