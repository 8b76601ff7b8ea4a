package oracle.security.am.engines.common.identity.provider;

import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.IdentityProviderPool;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;

/**
 * Hands out the pooled provider of an identity store, so every caller of one store shares one
 * IdentityProviderImpl.
 */
public class UserIdentityProviderFactory {

    /**
     * Returns the provider of the default store.
     */
    public static UserIdentityProvider getProvider() throws IdentityProviderException {
        return getProvider(IdentityProviderConstants.PROVIDER_DEFAULT);
    }

    /**
     * Returns the provider of the named store. The name may also be one of the aliases
     * __$DEFAULT$__ and __$SYSTEM$__.
     */
    public static UserIdentityProvider getProvider(String idStoreName)
        throws IdentityProviderException {
        return IdentityProviderPool.getInstance().getProvider(idStoreName);
    }
}
