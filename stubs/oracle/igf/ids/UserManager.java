/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.security.Principal;
import java.util.List;

/** Users of the "User" entity. Principals name entries by DN. Safe for concurrent use. */
public interface UserManager {

    /** The one user whose name attribute equals name (already filter-escaped where the caller wants it). */
    User searchUser(String name, ReadOptions opts) throws IDSException;

    /** Users matching filter (null for all), one page of them when paging is asked for. */
    ResultSet<User> searchUsers(SearchFilter filter, SearchOptions opts) throws IDSException;

    User getUser(Principal principal, ReadOptions opts) throws IDSException;

    Principal createUser(List<Attribute> attrs, CreateOptions opts) throws IDSException;

    void deleteUser(Principal principal, DeleteOptions opts) throws IDSException;

    boolean compareEntityAttr(Principal principal, String attrName, char[] value) throws IDSException;

    /** Finds the user by name and binds as it; fails on a wrong or empty password. The flag is not used. */
    User authenticateUser(String userName, char[] password, ReadOptions opts, boolean flag) throws IDSException;

    /** Binds as the DN; true on success, else an exception. The flag is not used. */
    boolean authenticateUser(Principal principal, char[] password, boolean flag) throws IDSException;

    String getIdAttribute();
}
