/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.security.Principal;
import java.util.List;
import java.util.Map;

/** A user entry as read from the directory; attribute names are case-insensitive. */
public interface User {

    String getId();

    String getName();

    /** The entry's DN. */
    String getSubjectName();

    String getCanonicalName();

    String getGuid();

    Principal getPrincipal();

    Attribute getAttribute(String name);

    Map<String, Attribute> getAllAttributes();

    Object getAttributeValue(String name) throws IDSException;

    void setAttributeValue(String name, String value, ModifyOptions opts) throws IDSException;

    void modify(List<ModAttribute> mods, ModifyOptions opts) throws IDSException;

    void changePassword(char[] oldPassword, char[] newPassword, ModifyOptions opts) throws IDSException;

    void resetPassword(char[] newPassword, ModifyOptions opts) throws IDSException;

    void addMemberOf(Group group, ModifyOptions opts) throws IDSException;

    /** Groups holding this user, following nested groups up to nestLevel more levels. */
    ResultSet<Group> getMemberOfGroups(int nestLevel, SearchFilter filter, SearchOptions opts) throws IDSException;
}
