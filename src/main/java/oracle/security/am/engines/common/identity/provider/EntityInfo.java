/*
 * Carries one directory entry's DN and its attribute values across serialization. Values are keyed
 * by attribute name, with a list for each attribute so that multi-valued attributes fit.
 */
package oracle.security.am.engines.common.identity.provider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One directory entity: its id (the entry's DN) and its attribute values.
 */
public class EntityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entityId;
    private Map<String, List<String>> attributes;

    public EntityInfo(String entityId, Map<String, List<String>> attributes) {
        this.entityId = entityId;
        // The map is kept as passed and not copied, so later changes the caller makes to it show
        // through getAttributes.
        this.attributes = attributes;
    }

    public String getEntityId() {
        return entityId;
    }

    public Map<String, List<String>> getAttributes() {
        return attributes;
    }

    public String toString() {
        return "[" + entityId + " " + attributes + "]";
    }
}
