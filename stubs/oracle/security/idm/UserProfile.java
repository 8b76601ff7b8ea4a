/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.security.idm;

/** A user's entry: its attributes, read from and written to the directory. */
public interface UserProfile extends User {

    /** The named attributes the entry has (all user attributes when names is null). */
    PropertySet getProperties(String[] names) throws IMException;

    /** The attribute, or null when the entry has none of that name. */
    Property getProperty(String name) throws IMException;

    void setProperty(ModProperty property) throws IMException;

    /** Applies all changes in one modify operation. */
    void setProperties(ModProperty[] properties) throws IMException;

    /** Without an old password the store's own connection replaces the password. */
    void setPassword(char[] oldPassword, char[] newPassword) throws IMException;
}
