/*
 * Builds a user record either from a store User, taking the name and canonical ID from it, or from
 * a canonical ID alone; the accessors then read those fields. The User is transient, so after
 * deserialization the object behaves like one built from a canonical ID, and getPrincipal,
 * getUserObject and getAuthUserObject return null.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import java.io.Serializable;
import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.OAMUser;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.idm.IMException;
import oracle.security.idm.User;

/**
 * A user of an IdentityStore-mode store: the store's User and its canonical ID (store, USER,
 * unique name, principal name). A user known only by its canonical ID has no User object.
 */
public class UserInfoImpl implements UserInfo, Serializable {

    private static final long serialVersionUID = 1L;
    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static String CLASS = UserInfoImpl.class.getName();

    /**
     * Read by getDN and toString. The corrected-DN constructor replaces it after the delegated
     * constructor has set it.
     */
    private CanonicalID canonicalID;
    /**
     * Comes from User.getName in the store constructors but from the canonical ID's id in the
     * canonical-ID constructor; getUserId and getUserName both return it.
     */
    private String userName;
    /**
     * The store's User is not serialized.
     */
    private transient User user;

    public UserInfoImpl(String idStoreName, User user) throws IdentityProviderException {
        this.user = user;
        try {
            this.userName = user.getName();
            // Any IMException from the name, unique name or principal lookups is logged and
            // rethrown as OAMSSA-20062.
            this.canonicalID = new CanonicalID(idStoreName, IdentityProviderConstants.IDTYPE.USER,
                                               user.getUniqueName(), user.getPrincipal().getName());
        } catch (IMException e) {
            LOGGER.logp(Level.SEVERE, CLASS, "<init>", "OAMSSA-20062", e);
            throw new IdentityProviderException("OAMSSA-20062", e);
        }
    }

    /**
     * A user found under another search base than the configured one: the DN is the corrected
     * one.
     */
    public UserInfoImpl(String idStoreName, OAMUser user, String dn)
        throws IdentityProviderException {
        this(idStoreName, user);
        // Replaces the ID built by the first constructor but keeps its id part. For store S,
        // principal jdoe and dn cn=jdoe,ou=b, the result is (S, USER, cn=jdoe,ou=b, jdoe),
        // whatever the stored unique name was.
        this.canonicalID = new CanonicalID(idStoreName, IdentityProviderConstants.IDTYPE.USER, dn,
                                           canonicalID.getId());
    }

    public UserInfoImpl(CanonicalID canonicalID) {
        this.canonicalID = canonicalID;
        // The user name here is whatever id the canonical ID carries; no store lookup is made.
        this.userName = canonicalID.getId();
    }

    public String getUserId() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDN() {
        return canonicalID.getDnOrFilter();
    }

    public CanonicalID getCanonicalID() {
        return canonicalID;
    }

    /**
     * Returns null for a user known only by its canonical ID.
     */
    public Principal getPrincipal() throws IdentityProviderException {
        if (user == null) {
            return null;
        }
        try {
            return user.getPrincipal();
        } catch (IMException e) {
            Object[] params = { userName, canonicalID.getIdStoreName(), e };
            LOGGER.logp(Level.SEVERE, CLASS, "getPrincipal", "OAMSSA-20022", params);
            // The logged parameters carry the exception itself, while the thrown ones carry only
            // its message.
            throw new IdentityProviderException("OAMSSA-20022", e,
                new Object[] { userName, canonicalID.getIdStoreName(), e.getMessage() });
        }
    }

    public User getUserObject() {
        return user;
    }

    public Object getAuthUserObject() {
        return user;
    }

    public String toString() {
        return String.valueOf(canonicalID);
    }
}
