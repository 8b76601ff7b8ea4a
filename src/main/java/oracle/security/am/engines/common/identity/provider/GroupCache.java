/*
 * Holds one process-wide LRU cache for group data, together with two settings taken from an init
 * map: whether group caching is enabled, and the group member attribute name. configureInstance
 * creates the single instance on its first call only, and later calls keep the first
 * configuration. getInstance returns null until configureInstance has run. The constructor starts
 * from defaults, replaces them with any values found in the map, then hands size and TTL to
 * LRUCache.configure.
 */
package oracle.security.am.engines.common.identity.provider;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.cache.LRUCache;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

public class GroupCache<K, V> extends LRUCache<K, V> {
    /**
     * Set once, under the class lock, by configureInstance.
     */
    private static GroupCache cache = null;

    /**
     * Keys looked up in the init map; their values must be Integer, Integer, Boolean and String
     * respectively, or the casts in the constructor throw ClassCastException.
     */
    private static String GROUP_CACHE_SIZE = "GroupCacheSize";
    private static String GROUP_CACHE_TTL = "GroupCacheTTL";
    private static String GROUP_CACHE_ENABLED = "GroupCacheEnabled";
    private static String GROUP_MEMBER_ATTR_NAME = "GroupMemberAttributeName";
    private static int DEFAULT_CACHE_SIZE = 10000;
    private static int DEFAULT_CACHE_TTL = 0;
    private static boolean DEFAULT_CACHE_ENABLED = false;
    private static String DEFAULT_GROUP_MEMBER_ATTR_NAME = "uniquemember";

    private boolean isGroupCacheEnabled;
    private String groupMemberAttrName;

    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);

    private GroupCache(Map<String, Object> initParams) throws IdentityProviderException {
        
        int cacheSize = DEFAULT_CACHE_SIZE;
        int cacheTTL = DEFAULT_CACHE_TTL;
        isGroupCacheEnabled = DEFAULT_CACHE_ENABLED;
        groupMemberAttrName = DEFAULT_GROUP_MEMBER_ATTR_NAME;

        // A null map leaves every default in place; only the log messages differ between the two
        // branches.
        if (initParams != null) {

            Object value = initParams.get(GROUP_CACHE_SIZE);

            if (value != null)
                cacheSize = (Integer) value;

            value = initParams.get(GROUP_CACHE_TTL);

            if (value != null)
                cacheTTL = (Integer) value;

            value = initParams.get(GROUP_CACHE_ENABLED);

            if (value != null)
                isGroupCacheEnabled = (Boolean) value;

            value = initParams.get(GROUP_MEMBER_ATTR_NAME);

            if (value != null)
                groupMemberAttrName = (String) value;

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "GroupCache initialized.");
                LOGGER.log(Level.FINE, "cacheSize:" + cacheSize);
                LOGGER.log(Level.FINE, "cacheTTL:" + cacheTTL);
                LOGGER.log(Level.FINE, "cacheEnabled:" + isGroupCacheEnabled);
                LOGGER.log(Level.FINE, "groupMemberAttr:" + groupMemberAttrName);
            }
        } else {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "GroupCache initialized with default.");
                LOGGER.log(Level.FINE, "cacheSize:" + cacheSize);
                LOGGER.log(Level.FINE, "cacheTTL:" + cacheTTL);
                LOGGER.log(Level.FINE, "cacheEnabled:" + isGroupCacheEnabled);
                LOGGER.log(Level.FINE, "groupMemberAttr:" + groupMemberAttrName);
            }            
        }

        // Runs after the overrides. Only size and TTL reach LRUCache; the enabled flag and the
        // attribute name are just stored here for callers to read.
        configure(cacheSize, cacheTTL);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; initParams passed
     * after the first call are ignored.
     */
    public synchronized static void configureInstance(Map<String, Object> initParams) throws IdentityProviderException {
        if (cache == null) {
            cache = new GroupCache(initParams);
        }
    }

    /**
     * Returns null if configureInstance has not been called yet.
     */
    public static GroupCache getInstance() throws IdentityProviderException {
        return cache;
    }
    
    public boolean isGroupCacheEnabled() {
        return isGroupCacheEnabled;
    }
    
    public String getGroupMemberAttrName() {
        return groupMemberAttrName;
    }
}
