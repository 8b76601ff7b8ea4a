/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-entity settings: entity.searchbase, entity.createbase, entity.name.attr,
 * entity.filter.objclasses and entity.create.objclasses (object classes separated by , or ;).
 */
public class OperationalConfig {

    private final Map<String, String> properties = new HashMap<String, String>();

    public OperationalConfig() {
    }

    public void setEntityProperty(String entity, String key, String value) {
        properties.put(entity + "/" + key, value);
    }

    /** Read by the directory implementation. */
    public String getEntityProperty(String entity, String key) {
        return properties.get(entity + "/" + key);
    }
}
