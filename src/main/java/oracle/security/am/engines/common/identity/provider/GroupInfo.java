/*
 * Exposes a store group's id and its canonical id. Either lookup may fail with
 * IdentityProviderException.
 */
package oracle.security.am.engines.common.identity.provider;

import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/**
 * One group of an identity store.
 */
public interface GroupInfo {

    String getGroupId() throws IdentityProviderException;

    CanonicalID getCanonicalID() throws IdentityProviderException;
}
