/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.util.Map;

/** An entry of any configured entity (e.g. "tenant"); attribute names are case-insensitive. */
public interface Entity {

    /** The entry's DN. */
    String getSubjectName();

    Map<String, Attribute> getAllAttributes();
}
