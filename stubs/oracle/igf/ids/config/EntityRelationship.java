/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids.config;

/**
 * A relationship between two entities through an attribute; "principal" stands for the entry's DN.
 * E.g. (User, principal, Group, uniquemember): a user's DN is a value of the group's uniquemember.
 */
public class EntityRelationship {

    public enum RelationshipType {
        MANYTOMANY
    }

    final String name;
    private final RelationshipType type;
    private final String fromEntity;
    private final String fromAttribute;
    private final String toEntity;
    private final String toAttribute;
    private final boolean recursive;

    public EntityRelationship(String name, RelationshipType type, String fromEntity, String fromAttribute,
                              String toEntity, String toAttribute) {
        this(name, type, fromEntity, fromAttribute, toEntity, toAttribute, false);
    }

    public EntityRelationship(String name, RelationshipType type, String fromEntity, String fromAttribute,
                              String toEntity, String toAttribute, boolean recursive) {
        this.name = name;
        this.type = type;
        this.fromEntity = fromEntity;
        this.fromAttribute = fromAttribute;
        this.toEntity = toEntity;
        this.toAttribute = toAttribute;
        this.recursive = recursive;
    }

    /** Read by the directory implementation. */
    public String getFromAttribute() {
        return fromAttribute;
    }

    /** Read by the directory implementation. */
    public String getToAttribute() {
        return toAttribute;
    }
}
