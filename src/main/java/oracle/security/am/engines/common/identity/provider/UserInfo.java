package oracle.security.am.engines.common.identity.provider;

import java.security.Principal;

import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/**
 * One user of an identity store.
 */
public interface UserInfo {

    String getUserId();

    String getUserName() throws IdentityProviderException;

    String getDN();

    CanonicalID getCanonicalID() throws IdentityProviderException;

    Principal getPrincipal() throws IdentityProviderException;

    /**
     * The user as the store API's User, in both modes.
     */
    oracle.security.idm.User getUserObject();

    /**
     * The user object of the store as it was found or authenticated.
     */
    Object getAuthUserObject();
}
