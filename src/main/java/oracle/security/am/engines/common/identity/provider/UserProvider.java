/*
 * Declares the user operations of one identity store: creating, removing and authenticating users,
 * reading and changing their attributes and passwords, and locating them by name, attribute or
 * search filter. Most operations come in pairs, one taking a user name or DN string and one taking
 * a UserInfo that has already been located. Every method reports failure through
 * IdentityProviderException.
 */
package oracle.security.am.engines.common.identity.provider;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/**
 * User operations on one identity store.
 */
public interface UserProvider {

    UserInfo createUser(String username, String password) throws IdentityProviderException;

    void removeUser(String username) throws IdentityProviderException;

    /**
     * These forms take one attribute name with one String value; the Map forms below carry several
     * attribute names, each with one String value.
     */
    void modifyUserAttribute(String userName, String attributeName, String attributeValue)
        throws IdentityProviderException;

    void modifyUserAttribute(UserInfo userInfo, String attributeName, String attributeValue)
        throws IdentityProviderException;

    void modifyUserAttributes(UserInfo userInfo, Map<String, String> attributes)
        throws IdentityProviderException;

    void modifyUserAttributes(String userDN, Map<String, String> attributes)
        throws IdentityProviderException;

    List<UserInfo> getUsersByAttribute(String attrName, String attrValue)
        throws IdentityProviderException;

    /**
     * Attributes can be read from an AuthnUser, which may hold a DN or only a name, from a DN
     * string, or from a UserInfo. Each form returns one String value per attribute name.
     */
    Map<String, String> getUserAttributes(AuthnUser authnUser, List<String> attributeNames)
        throws IdentityProviderException;

    Map<String, String> getUserAttributes(String userDN, List<String> attributeNames)
        throws IdentityProviderException;

    Map<String, String> getUserAttributes(UserInfo userInfo, String[] attrs)
        throws IdentityProviderException;

    /**
     * getUsers returns names as strings, while getUserList returns UserInfo objects. Each has a
     * form that takes a start index, a form that also takes a page size, and a form that takes a
     * string.
     */
    List<String> getUsers(int startIndex) throws IdentityProviderException;

    List<String> getUsers(int startIndex, int pageSize) throws IdentityProviderException;

    List<String> getUsers(String username) throws IdentityProviderException;

    List<UserInfo> getUserList(int startIndex) throws IdentityProviderException;

    List<UserInfo> getUserList(int startIndex, int pageSize) throws IdentityProviderException;

    boolean getUserTest() throws IdentityProviderException;

    List<UserInfo> getUserList(String searchString) throws IdentityProviderException;

    /**
     * authenticateUser answers only true or false, while authenticateUserByName returns the
     * matching UserInfo for later calls.
     */
    boolean authenticateUser(String userName, String password) throws IdentityProviderException;

    UserInfo authenticateUserByName(String userName, String password)
        throws IdentityProviderException;

    boolean authenticateUser(UserInfo user, String password) throws IdentityProviderException;

    UserInfo locateUser(String userId) throws IdentityProviderException;

    Collection<UserInfo> locateUser(String attribute, String value)
        throws IdentityProviderException;

    Set<String> getTenantDetails(String tenantName) throws IdentityProviderException;

    /**
     * These locateUser overloads build on one another: first a filter with its argument values,
     * then an explicit search base, then an LDAPScope as well.
     */
    Collection<UserInfo> locateUser(String searchFilter, String[] args)
        throws IdentityProviderException;

    Collection<UserInfo> locateUser(String searchBase, String searchFilter, String[] args)
        throws IdentityProviderException;

    Collection<UserInfo> locateUser(String searchBase, String searchFilter, String[] valueList,
                                    LDAPScope scope) throws IdentityProviderException;

    void addAuxObjectclasses(UserInfo info, List<String> objectClasses)
        throws IdentityProviderException;

    /**
     * Passwords and compared values are passed as char arrays rather than Strings, so callers can
     * clear them after the call.
     */
    boolean compareAttribute(UserInfo info, String attributeName, char[] attributeValue)
        throws IdentityProviderException;

    boolean validatePassword(UserInfo user, char[] userPswd) throws IdentityProviderException;

    boolean changeUserPassword(String username, char[] oldPassword, char[] newPassword)
        throws IdentityProviderException;

    boolean changeUserPassword(UserInfo user, char[] oldPassword, char[] newPassword)
        throws IdentityProviderException;

    /**
     * Multi-valued changes take a list of values to delete and a list to add, and the longer forms
     * also take a list of replacement values. Each variant exists for a user name and for a
     * UserInfo.
     */
    void modifyUserMultiAttribute(String userName, String attributeName, List<String> deleteVals,
                                  List<String> addVals) throws IdentityProviderException;

    void modifyUserMultiAttribute(String userName, String attributeName, List<String> deleteVals,
                                  List<String> addVals, List<String> replaceVals)
        throws IdentityProviderException;

    void modifyUserMultiAttribute(UserInfo info, String attributeName, List<String> deleteVals,
                                  List<String> addVals) throws IdentityProviderException;

    void modifyUserMultiAttribute(UserInfo info, String attributeName, List<String> deleteVals,
                                  List<String> addVals, List<String> replaceVals)
        throws IdentityProviderException;
}
