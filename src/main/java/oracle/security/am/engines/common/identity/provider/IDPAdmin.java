package oracle.security.am.engines.common.identity.provider;

import java.util.Map;

import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/**
 * Administration of the identity stores: connection tests and the names of the default and
 * system stores.
 */
public interface IDPAdmin {

    boolean testConnection(String idStoreName) throws IdentityProviderException;

    boolean testConnection(Map<String, Object> props) throws IdentityProviderException;

    void setupConfigListener();

    String getDefaultProviderName() throws IdentityProviderException;

    String getSysProviderName();
}
