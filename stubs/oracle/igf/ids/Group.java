/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

/** A group entry. */
public interface Group {

    String getId();

    String getName();

    /** The entry's DN. */
    String getSubjectName();

    void addMember(User user, ModifyOptions opts) throws IDSException;
}
