/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.security.Principal;
import java.util.List;

/** Groups of the "Group" entity. Safe for concurrent use. */
public interface GroupManager {

    Principal createGroup(List<Attribute> attrs, CreateOptions opts) throws IDSException;

    void deleteGroup(String groupName, DeleteOptions opts) throws IDSException;

    Group searchGroup(String name, ReadOptions opts) throws IDSException;

    ResultSet<Group> searchGroups(SearchFilter filter, SearchOptions opts) throws IDSException;
}
