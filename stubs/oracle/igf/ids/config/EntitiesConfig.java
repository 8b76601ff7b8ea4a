/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids.config;

import java.util.ArrayList;
import java.util.List;

/** The attributes, entities and relationships of a directory. */
public class EntitiesConfig {

    private final List<AttributeDef> attributes;
    private final List<EntityDef> entities;
    private final List<EntityRelationship> relationships;

    public EntitiesConfig(List<AttributeDef> attributes, List<EntityDef> entities,
                          List<EntityRelationship> relationships) {
        this.attributes = attributes == null ? new ArrayList<AttributeDef>() : attributes;
        this.entities = entities == null ? new ArrayList<EntityDef>() : entities;
        this.relationships = relationships == null ? new ArrayList<EntityRelationship>() : relationships;
    }

    /** The entity of that name, or null. */
    public EntityDef getEntity(String name) {
        for (EntityDef e : entities) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The relationship of that name, or null; read by the directory implementation. */
    public EntityRelationship getRelationship(String name) {
        for (EntityRelationship r : relationships) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }
}
