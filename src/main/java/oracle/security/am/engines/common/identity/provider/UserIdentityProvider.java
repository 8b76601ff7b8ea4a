package oracle.security.am.engines.common.identity.provider;

import java.security.Principal;
import java.util.List;
import java.util.Map;

import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/**
 * The identity provider of one identity store, as the rest of the server sees it. Obtained from
 * UserIdentityProviderFactory.
 */
public interface UserIdentityProvider {

    /**
     * Rebuilds the provider from the current configuration of its store on next use.
     */
    void reInitialize() throws IdentityProviderException;

    Map<String, String> getUserAttributes(UserInfo user, String[] attrs)
        throws IdentityProviderException;

    Map<String, String> getUserAttributes(AuthnUser authnUser, List<String> attributeNames)
        throws IdentityProviderException;

    List<GroupInfo> getGroupInfoListForUser(String username) throws IdentityProviderException;

    List<GroupInfo> getGroupInfoListForUser(Principal userPrincipal)
        throws IdentityProviderException;
}
