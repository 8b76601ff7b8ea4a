package oracle.security.am.engines.common.identity.provider.impl;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.ConfigUtil;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.am.engines.common.identity.provider.util.ProviderUtil;

/**
 * Holds one IdentityProviderImpl per identity store name, created on first use from the store's
 * configuration. The aliases __$SYSTEM$__ and __$DEFAULT$__ resolve to the system and default
 * store names; until ConfigUtil sets these, they are read from the configuration.
 * ConfigUtil's static initializer asks for this pool, so building it must not use ConfigUtil.
 */
public class IdentityProviderPool {

    private static final Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static final String CLASS = IdentityProviderPool.class.getName();
    private static final IdentityProviderPool INSTANCE = new IdentityProviderPool();

    private final Map<String, IdentityProviderImpl> providers =
        new ConcurrentHashMap<String, IdentityProviderImpl>();
    private volatile String sysProviderName;
    private volatile String defaultProviderName;

    private IdentityProviderPool() {
    }

    public static IdentityProviderPool getInstance() {
        return INSTANCE;
    }

    /**
     * Maps an alias to the store name set for it, and returns any other name unchanged. Returns
     * null for an alias whose store name has not been set.
     */
    public String resolveProviderName(String name) {
        if (IdentityProviderConstants.PROVIDER_SYSTEM.equals(name)) {
            return sysProviderName;
        }
        if (IdentityProviderConstants.PROVIDER_DEFAULT.equals(name)) {
            return defaultProviderName;
        }
        return name;
    }

    public void setSysProviderName(String name) {
        sysProviderName = name;
    }

    public void setDefaultProviderName(String name) {
        defaultProviderName = name;
    }

    public String getSysProviderName() {
        String name = sysProviderName;
        return (name != null) ? name : ConfigUtil.getSystemProviderNameFromConfig();
    }

    public String getDefaultProviderName() throws IdentityProviderException {
        String name = defaultProviderName;
        return (name != null) ? name : ConfigUtil.getDefaultProviderNameFromConfig();
    }

    /**
     * Returns the provider of the named store, creating it on first use. A null or empty name
     * means the default store.
     */
    public IdentityProviderImpl getProvider(String name) throws IdentityProviderException {
        final String LOG_METHOD = "getProvider";
        String storeName = ProviderUtil.isNullOrBlank(name) ?
            IdentityProviderConstants.PROVIDER_DEFAULT : name;
        if (IdentityProviderConstants.PROVIDER_SYSTEM.equals(storeName)) {
            storeName = getSysProviderName();
        } else if (IdentityProviderConstants.PROVIDER_DEFAULT.equals(storeName)) {
            storeName = getDefaultProviderName();
        }
        if (storeName == null) {
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20006", new Object[] { name });
            throw new IdentityProviderException("OAMSSA-20006", new Object[] { name });
        }
        IdentityProviderImpl provider = providers.get(storeName);
        if (provider == null) {
            synchronized (this) {
                provider = providers.get(storeName);
                if (provider == null) {
                    provider = new IdentityProviderImpl(storeName,
                                                        ConfigUtil.getInitParams(storeName));
                    providers.put(storeName, provider);
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Created identity provider : " + storeName);
                    }
                }
            }
        }
        return provider;
    }

    /**
     * The names of the stores that have a provider; a live view.
     */
    public Set<String> getProviderSet() {
        return providers.keySet();
    }

    public void removeProvider(String name) {
        providers.remove(name);
    }

    /**
     * Refreshes the init parameters of the named store's provider in place from the
     * configuration. The provider reads them when it next initializes. The provider's monitor
     * is held meanwhile, as its initialization holds it too.
     */
    public void updateProvider(String name) throws IdentityProviderException {
        IdentityProviderImpl provider = providers.get(name);
        if (provider == null) {
            return;
        }
        Map<String, Object> newParams = ConfigUtil.getInitParams(name);
        synchronized (provider) {
            Map<String, Object> params = provider.getInitParams();
            params.clear();
            params.putAll(newParams);
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Updated identity provider : " + name);
        }
    }
}
