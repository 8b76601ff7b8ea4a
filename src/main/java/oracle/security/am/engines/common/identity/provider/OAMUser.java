package oracle.security.am.engines.common.identity.provider;

import java.security.Principal;

import oracle.security.idm.IMException;
import oracle.security.idm.User;
import oracle.security.idm.UserProfile;

/**
 * A store user found under a search base other than the configured one. It reports the DN
 * corrected to that base (see ProviderUtil.correctRDN); everything else, including reads and
 * writes through getUserProfile, goes to the entry the store found.
 */
public class OAMUser implements User {

    private UserProfile profile;
    private String correctedDN;

    public OAMUser(UserProfile profile, String correctedDN) {
        this.profile = profile;
        this.correctedDN = correctedDN;
    }

    public String getName() throws IMException {
        return profile.getName();
    }

    public String getUniqueName() {
        return correctedDN;
    }

    public String getDisplayName() throws IMException {
        return profile.getDisplayName();
    }

    public Principal getPrincipal() throws IMException {
        return profile.getPrincipal();
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    public String toString() {
        return correctedDN;
    }
}
