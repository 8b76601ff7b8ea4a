package oracle.security.am.engines.common.identity.provider.impl;

import java.security.Principal;
import java.util.List;

import oracle.igf.ids.Attribute;
import oracle.security.idm.IMException;
import oracle.security.idm.OperationFailureException;
import oracle.security.idm.User;
import oracle.security.idm.UserProfile;

/**
 * The store-API User view of a directory-API (IDS) user, so that UserInfo.getUserObject() has
 * one type in both modes. The name is the user's id and the unique name its DN.
 */
public class OAMUserWrapper implements User {

    private oracle.igf.ids.User user;

    public OAMUserWrapper(oracle.igf.ids.User user) {
        this.user = user;
    }

    public String getName() {
        return user.getId();
    }

    public String getUniqueName() {
        return user.getSubjectName();
    }

    /**
     * The displayname attribute when the user has one, the id otherwise.
     */
    public String getDisplayName() {
        Attribute displayName = user.getAttribute("displayname");
        List<String> values = (displayName != null) ? displayName.getStringValues() : null;
        return (values != null && !values.isEmpty()) ? values.get(0) : user.getId();
    }

    public Principal getPrincipal() {
        return user.getPrincipal();
    }

    /**
     * An IDS user has no store-API profile; its attributes are read and written through IDS.
     */
    public UserProfile getUserProfile() throws IMException {
        throw new OperationFailureException("No user profile for directory user "
                                            + user.getSubjectName(), null);
    }

    public String toString() {
        return user.getSubjectName();
    }
}
