/*
 * Reads identity store settings from the shared configuration store under "/Resource/LDAP", where
 * each entry is a map holding "Name", "IsPrimary", "IsSystem", a provider type and a credential.
 * getInitParams turns the system or default alias into a real store name, using the provider pool
 * first and the configuration second, then getIdStoreParameters finds the entry by name, copies it
 * and decrypts its credential. handleIdStoreUpdate compares each configured store with the
 * parameters held by its pooled provider, reinitializes the providers that changed, records the
 * system and default names in the pool, and drops pooled providers that are no longer configured.
 * The remaining helpers read typed values with defaults from a parameter map and keep the
 * canonical ID delimiter in step with the server profile.
 */
package oracle.security.am.engines.common.identity.provider.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.admin.config.ConfigurationChangeListener;
import oracle.security.am.admin.config.ConfigurationStore;
import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.admin.config.util.MapUtil;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.UserIdentityProvider;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.IdentityProviderImpl;
import oracle.security.am.engines.common.identity.provider.impl.IdentityProviderPool;
import oracle.security.am.engines.common.identity.provider.service.IdentityProviderConfigurationChangeListener;

/**
 * Holds only static helpers; the store, pool and listener below are static fields shared by every
 * caller.
 */
public class ConfigUtil {
    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static String CLASS = ConfigUtil.class.getName();
    private static ConfigurationStore store = 
        ConfigurationStoreFactory.getSingletonInstance();
    /**
     * Stays null until setupConfigListener registers the single change listener.
     */
    private static ConfigurationChangeListener listener = null;
    /**
     * Shared pool used to resolve aliases, look up live providers and record the system and
     * default names.
     */
    private static IdentityProviderPool pool = IdentityProviderPool.getInstance();
    
    /**
     * Fallback returned whenever the delimiter cannot be read from configuration.
     */
    private static final String DEFAULT_DELIMITER = ":";
    /**
     * Extracts initialization parameters for the named Id Store from the
     * Configuration Infrastructure, with the credential decrypted.
     * @return
     */
    public static Map<String, Object> getInitParams(String idStoreName) 
    throws IdentityProviderException {

        final String LOG_METHOD = "getInitParams";
        LOGGER.entering(CLASS, LOG_METHOD);
        Map<String, Object> initParams = null;

        // A null or blank name is treated as the default alias, so a caller passing nothing gets
        // the store flagged IsPrimary.
        if(ProviderUtil.isNullOrBlank(idStoreName)){
        	idStoreName = "__$DEFAULT$__";
        	LOGGER.info("Setting idStoreName : " + "__$DEFAULT$__");
        }
        
        try {
            // Looked up again from the factory here; this local hides the static field of the same
            // name.
            ConfigurationStore store = 
                ConfigurationStoreFactory.getSingletonInstance();
            Map<String, Object> idStores = 
                store.getConfiguration("/Resource/LDAP");
            if(LOGGER.isLoggable(Level.FINE)){
                LOGGER.fine("Id Stores : "+LoggingUtil.sanitizeMaps(idStores));
            }
            // Resolve the system and default aliases to real store names.
            String resolvedName = pool.resolveProviderName(idStoreName);
            // When the pool gives no name, only the two alias strings are looked up in the
            // configuration, and any other name is kept as passed. For example, "__$DEFAULT$__"
            // with no pool mapping becomes the name of the entry whose IsPrimary is true.
            if(resolvedName == null){
            	if("__$SYSTEM$__".equals(idStoreName)){
            		idStoreName = 
                        ConfigUtil.getSystemProviderNameFromConfig();  
            	}else if ("__$DEFAULT$__".equals(idStoreName)) {
            		idStoreName = 
                        ConfigUtil.getDefaultProviderNameFromConfig();
            		
            	}
            }else{
            	idStoreName = resolvedName;
            }
            LOGGER.info("resolved id store name : "+idStoreName);
            // getIdStoreParameters returns the credential decrypted already.
            initParams = getIdStoreParameters(idStores, idStoreName);


        } catch (Exception e) {
            // Any failure, including a store that is not found, is logged and rethrown as
            // OAMSSA-20005 carrying only the message text, so the original exception is not
            // attached as a cause.
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, 
                        "OAMSSA-20005", 
                    new Object[] { e.getMessage() });

            throw new IdentityProviderException("OAMSSA-20005", 
                                         new Object[] { e.getMessage() });
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
        return initParams;
    }
    
    /**
     * Returns a Map containing parameters for a specific Id Store
     * @param idStores
     * @param idStoreName
     * @return
     */
    public static Map<String, Object> getIdStoreParameters(Map<String, Object> idStores, 
                                                     String idStoreName)
    throws IdentityProviderException{
        final String LOG_METHOD = "getIdStoreParameters";
        LOGGER.entering(CLASS, LOG_METHOD);
        // Entries are scanned in the map's iteration order, and the first one whose "Name" equals
        // the requested name exactly (case-sensitive) is returned. The entry keys themselves are
        // never compared.
        Set<String> keys = idStores.keySet();
        for(String key : keys){
            if(LOGGER.isLoggable(Level.FINER)){
                LOGGER.finer("For key : "+key);
            }
            Map<String, Object> idStore = 
                (Map<String, Object>) idStores.get(key);
            // Read before the name match because decryptCredential needs the provider type of the
            // matching entry.
            String type = 
                (String) idStore.get("LDAP_PROVIDER");

            if(LOGGER.isLoggable(Level.FINER)){
                LOGGER.finer("Is Primary ? : "+
                    (Boolean)idStore.get("IsPrimary"));
            }
            // A store can only be selected by name.
            if(idStoreName != null){
                String thisName = 
                    (String)idStore.get("Name");
                if(thisName.equals(idStoreName)){
                    if(LOGGER.isLoggable(Level.FINE)){
                        LOGGER.fine("Returning Id Store : "+idStore);
                    }
                    // The copy is shallow, so the clear credential is put only into the copy and
                    // not into the map from the configuration store; nested maps are still shared
                    // with it.
                    Map<String, Object> clonedMap = cloneMap(idStore);
                    clonedMap = decryptCredential(type, clonedMap);
                    LOGGER.exiting(CLASS, LOG_METHOD);
                    return clonedMap;
                }else{
                    continue;
                }
            }else if(idStoreName == null){
            	throw new IdentityProviderException("OAMSSA-20006", 
                        new Object[] { idStoreName });
            }
        }
        // Reached when no entry matches, including when the configuration has no entries at all.
        throw new IdentityProviderException("OAMSSA-20006", 
                                                new Object[] { idStoreName });
    }
    
    private static Map<String, Object> decryptCredential(String type, 
    													 Map<String, Object> clonedMap)
    throws IdentityProviderException {
    		// The credential is decrypted only when the type is set and is neither EMBEDDED_LDAP
    		// nor OPSS, and PROFILE_TYPE is missing, empty or not "IDS" in any letter case. For
    		// example, type "OID" with PROFILE_TYPE "ids" keeps the stored value, and a null type
    		// also keeps it.
    		String configType = (String) clonedMap.get("PROFILE_TYPE");
       		if(type != null && !type.equals("EMBEDDED_LDAP") && !type.equals("OPSS") && (configType == null || configType.isEmpty() || !configType.equalsIgnoreCase("IDS"))){
       			try{
	                String clearCred = 
	                    CredentialUtil.getClearCredential((String)clonedMap.get("SECURITY_CREDENTIAL"));
	                // The clear value replaces the stored one under the same key, so callers read
	                // SECURITY_CREDENTIAL without decrypting it themselves.
	                clonedMap.put("SECURITY_CREDENTIAL", clearCred);
	            }catch(Exception e){
	                throw new IdentityProviderException(e);
	            }
       		}
        return clonedMap;
    }
    
    /**
     * Records the store name in the pool as system provider when IsSystem is true and as default
     * provider when IsPrimary is true. One store can set both.
     */
    private static void checkAndSetSystemAndDefaultStore(Map<String, Object> idStore){
        if(idStore != null){
            Boolean isSystem = 
                (Boolean) idStore.get("IsSystem");
            Boolean isDefault =
                (Boolean) idStore.get("IsPrimary"); 
            if(isSystem){
                String name = 
                    (String)idStore.get("Name");
                if(name != null){
                    pool.setSysProviderName(name);
                    if(LOGGER.isLoggable(Level.FINE)){
                        LOGGER.fine("Set System provider to : "+name);
                    }
                }
            }
            if(isDefault){
                String name = 
                    (String)idStore.get("Name");
                if(name != null){
                    pool.setDefaultProviderName(name);
                    if(LOGGER.isLoggable(Level.FINE)){
                        LOGGER.fine("Set Default provider to : "+name);
                    }
                }            
            }
            
        }
    }

    /**
     * Identifies if the configuration store has changed for this
     * Id Store name.
     * If the value has changed returns true else returns false.
     * If the provider with this name does not exist , throws exception.
     * 
     * @param name
     * @return
     * @throws IdentityProviderException
     */
    public static boolean hasIdProviderConfigChanged(String name) 
    throws IdentityProviderException{

        final String LOG_METHOD = "hasIdProviderConfigChanged";
        LOGGER.entering(CLASS, LOG_METHOD);
        try{
            // Any pool error is logged as a warning and then rethrown unchanged.
            IdentityProviderImpl provider = pool.getProvider(name);
            return hasChanged(provider);
        }catch(IdentityProviderException e){
            LOGGER.logp(Level.WARNING, 
            			CLASS, 
            			LOG_METHOD, 
                        "OAMSSA-20053", e.getMessage());
            throw e;
        }finally{
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }
    
    /**
     * Only keys present in the current configuration are compared, using Objects.equals, so two
     * nulls count as equal. A key that exists only in the provider's params does not count as a
     * change. For example, config {A=1,B=2} against provider {A=1,B=3,C=4} returns true at B,
     * while provider {A=1,B=2,C=4} returns false. A null provider reports no change. If the store
     * is no longer configured, getIdStoreParameters throws instead of returning false.
     */
    @SuppressWarnings("unchecked")
    private static boolean hasChanged(IdentityProviderImpl provider)
    throws IdentityProviderException{
        final String LOG_METHOD = "cloneMap";
        LOGGER.entering(CLASS, LOG_METHOD);
        if(provider != null){
            Map<String, Object> providerParams = provider.getInitParams();
            Map<String, Object> idStores = 
                store.getConfiguration("/Resource/LDAP");        
            Map<String, Object> cfgParams = getIdStoreParameters(idStores, 
                                                                 provider.getName());
            if(cfgParams != null && providerParams != null){
                Set<String> keySet = cfgParams.keySet();
                for(String key : keySet){
                    Object oldValue = providerParams.get(key);
                    Object newValue = cfgParams.get(key);
                    if(Objects.equals(oldValue, newValue) == false){
                        if(LOGGER.isLoggable(Level.FINE)){
                            LOGGER.fine("Identity Provider Configuration changed.");
                        }
                        LOGGER.exiting(CLASS, LOG_METHOD);
                        return true;
                    }
                }
            }
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        return false;        
    }
    
    /**
     * Returns null for null input, otherwise a new HashMap with the same top-level entries.
     */
    private static Map<String, Object> cloneMap(Map<String, Object> idStore){
        final String LOG_METHOD = "cloneMap";
        LOGGER.entering(CLASS, LOG_METHOD);
        Map<String, Object> cloneMap = null;
        if(idStore != null){
            cloneMap = new HashMap<String, Object>(idStore);            
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        return cloneMap;
    }
    
    /**
     * Registers listener with the Configuration Store
     */
    public static synchronized void setupConfigListener(){
        // The class lock together with the null check means at most one listener is ever added,
        // however many times this is called.
        final String LOG_METHOD = "setupConfigListener";
        LOGGER.entering(CLASS, LOG_METHOD);
        if(listener == null){
            listener = new IdentityProviderConfigurationChangeListener();        
            store.addConfigurationChangeListener(listener);
            if(LOGGER.isLoggable(Level.FINE)){
                LOGGER.fine("Added Config Listener to Configuration Store.");
            }
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
    }
    /**
     * Returns the configuration parameter value for this
     * param name for the specific Id Store
     * @param paramMap
     * @param idStoreParam
     * @return
     */
    public static String getParam(Map<String, Object> paramMap, 
                                  String idStoreParam){
        final String LOG_METHOD = "getParam";
        LOGGER.entering(CLASS, LOG_METHOD);
        String value = null;
        // The value must be a String or the cast fails; a missing key gives null.
        Object o = paramMap.get(idStoreParam);
        if(o != null){            
            value = (String)o;
            if(LOGGER.isLoggable(Level.FINEST)){
                LOGGER.finest("Returning "+idStoreParam+" : "+value);
            }
        }

        LOGGER.exiting(CLASS, LOG_METHOD);
        return value;
    }
    /**
     * Returns the comma separated admin identities configured under the
     * security admin role mapping, or null if none are configured.
     * @param paramMap
     * @return
     */
    public static String[] getAdminIdentities(Map<String, Object> paramMap, String param){
        final String LOG_METHOD = "getAdminRole";
        LOGGER.entering(CLASS, LOG_METHOD);
        String[] adminIdentities = null;
        // Walks "RoleMappings", then "Role Security Admin", then the named param. A missing or
        // empty level at any step returns null.
        if(paramMap != null){
            Object roleMappingsObj = 
                paramMap.get("RoleMappings");
            if(roleMappingsObj != null){
                @SuppressWarnings("unchecked")
                Map<String, Object> roleMappings = 
                    (Map<String, Object>) roleMappingsObj;
                if(roleMappings != null && !roleMappings.isEmpty()){
                    Object roleSecAdminMapObj = 
                        roleMappings.get("Role Security Admin");
                    if(roleSecAdminMapObj != null){
                        @SuppressWarnings("unchecked")
                        Map<String, Object> roleSecAdminMap = 
                            (Map<String, Object>) roleSecAdminMapObj;
                        String adminIdentitiesValue = 
                            getParam(roleSecAdminMap, param);
                        if(adminIdentitiesValue != null){
                            // Split on commas without trimming, so "a, b" gives ["a", " b"].
                            adminIdentities = adminIdentitiesValue.split(",");
                        }
                    }
                }
            }
        }
        if(LOGGER.isLoggable(Level.FINEST)){
            LOGGER.finest("Returning : "+adminIdentities);
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        return adminIdentities;
    }

    /** This method returns an array of strings from the multi valued
     * parameter string from initParams Map, split on the given delimiter.
     * @param initParams
     * @param paramName
     * @return
     */
    public static String[] getMultiValueParameter(Map<String,Object> initParams, 
                                                  String paramName,
                                                  String delimiter,
                                                  String defaultVal){
        final String LOG_METHOD = "getMultiValuedParameter";
        LOGGER.entering(CLASS, LOG_METHOD);

        // A missing or empty value falls back to defaultVal, and if that is null too the method
        // returns null.
        String s = (String)initParams.get(paramName);
        if (s == null || s.length() == 0) {  
            s = defaultVal;                            
        } 
        if(LOGGER.isLoggable(Level.FINER)){
            LOGGER.finer("Parameter Name: ["+paramName+"] Parameter Value:["+s+"]");
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        // String.split treats the delimiter as a regular expression and drops trailing empty
        // strings. For example, "a:b::" split on ":" gives ["a", "b"]; a delimiter such as "|" or
        // "." would need escaping.
        return (s!=null)?s.split(delimiter): null;
    }

    /** This method returns a single valued configuration parameter
     * from initParams Map.
     * @param initParams
     * @param paramName
     * @return
     */
    public static String getSingleValueParameter(Map<String,Object> initParams, 
                                                 String paramName,
                                                 String defaultVal){
        final String LOG_METHOD = "getSingleValueParameter";
        LOGGER.entering(CLASS, LOG_METHOD);

        String s = (String)initParams.get(paramName);
        // Unlike getSingleObjectValueParameter, an empty string is also replaced by the default
        // here.
        if (s == null || s.length() == 0) {  
            s = defaultVal;                            
        } 

        if(LOGGER.isLoggable(Level.FINER)){
            LOGGER.finer("Parameter Name: ["+paramName+"] Parameter Value:["+s+"]");
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        return s; 
    }

    /** This method returns a single valued configuration parameter
     * from initParams Map.
     * @param initParams
     * @param paramName
     * @return
     */
    public static Object getSingleObjectValueParameter(Map<String,Object> initParams, 
                                                 String paramName,
                                                 Object defaultVal){
        final String LOG_METHOD = "getSingleValueParameter";
        LOGGER.entering(CLASS, LOG_METHOD);

        Object o = initParams.get(paramName);
        // Only null triggers the default; any non-null object, including an empty string, is
        // returned as is.
        if (o == null) {  
            o = defaultVal;                            
        } 

        if(LOGGER.isLoggable(Level.FINER)){
            LOGGER.finer("Parameter Name: ["+paramName+"] Parameter Value:["+o+"]");
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        return o; 
    }

    /**Handles Id Store updates by NOT replacing existing instances of
     * Identity Providers in the pool but reinitializing existing instances.
     */
    public static synchronized void handleIdStoreUpdate() 
    throws IdentityProviderException{
        final String LOG_METHOD = "handleIdStoreUpdate";
        LOGGER.entering(CLASS, LOG_METHOD);
        Set<String> providers = pool.getProviderSet();
        /*
         * Create a clone of the providers.
         */
        Set<String> providerSet = new HashSet<String>(providers);
        Set<String> providersFromConfig = getProviderNameSetFromConfig();
        /*
         * Iterate over the Providers from Configuration
         * 1. Reinitialize providers whose configuration has changed.
         * 2. Update System and Default Provider Information
         */          
        for(String providerName : providersFromConfig){            
            // Check if the configuration has changed
            if(hasIdProviderConfigChanged(providerName)){
                UserIdentityProvider provider =  UserIdentityProviderFactory.getProvider(providerName);
                provider.reInitialize();                
                if(LOGGER.isLoggable(Level.FINER)){
                    LOGGER.finer("Reinitialized provider : "+providerName);
                }
            }
            
            // Check for new System and Default Providers
            checkAndSetSystemAndDefaultStore(getInitParams(providerName));            
            // Whatever is left in providerSet after this loop is pooled but no longer configured.
            providerSet.remove(providerName);
        }
        
        /*
         * Remove the IdStores from the provider pool that are no longer configured
         */
        for(String providerName : providerSet) {
            pool.getProvider(providerName);
            // Each leftover name is removed from the pool.
            pool.removeProvider(providerName);
        }
        
        LOGGER.exiting(CLASS, LOG_METHOD);
    }
    /**
     * Returns a set of provider names from configuration.
     * @see IdentityProviderPool
     * @return
     */
    public static Set<String> getProviderNameSetFromConfig(){
        Map<String, Object> idStores = 
            store.getConfiguration("/Resource/LDAP");
        Set<String> keySet = idStores.keySet();
        
        Set<String> providerNameSet = new HashSet<String>();
        for(String key : keySet){
            Map<String, Object> idStore = 
                (Map<String, Object>) idStores.get(key);
            // The set is built from each entry's "Name", not from its map key, so duplicate names
            // collapse into one.
            providerNameSet.add((String)idStore.get("Name"));        
        }        
        return providerNameSet;
    }

    /**
     * Returns System Provider Name from configuration.
     * 
     * @see IdentityProviderPool
     * @return
     */
    public static String getSystemProviderNameFromConfig(){
        String sysProvider = null;
        Map<String, Object> idStores = 
            store.getConfiguration("/Resource/LDAP");
        Set<String> keySet = idStores.keySet();
        
        for(String key : keySet){            
            Map<String, Object> idStore = (Map<String, Object>) idStores.get(key);
            boolean isSystem = (Boolean) idStore.get("IsSystem");
            // Every entry is checked, so when several are flagged IsSystem the last one in
            // iteration order wins. With none flagged the result is null.
            if(isSystem){
                sysProvider = (String)idStore.get("Name");
            }            
        }        
        return sysProvider;
    }

    /**
     * Returns the the default provider name.
     * @see IdentityProviderPool
     * @return
     */
    public static String getDefaultProviderNameFromConfig() 
    throws IdentityProviderException{

        String defaultProviderName = null;
        Map<String, Object> idStores = 
            store.getConfiguration("/Resource/LDAP");
        Set<String> keySet = idStores.keySet();
        
        for(String key : keySet){
            Map<String, Object> idStore = (Map<String, Object>) idStores.get(key);
            boolean isDefault =
                (Boolean) idStore.get("IsPrimary");
            // Same rule as for the system store: the last entry flagged IsPrimary in iteration
            // order wins, and none flagged gives null.
            if(isDefault){
                defaultProviderName = 
                    (String)idStore.get("Name");
            }            
        }

        return defaultProviderName;
    }
	

    public static String getIDSTOREDelimiter(){

        // Uses the factory overload that takes a map, and falls back to ":" when it returns no
        // store.
        ConfigurationStore store = 
            ConfigurationStoreFactory.getSingletonInstance(new HashMap());
        if (store == null) {
            // Do not throw exception here. Just return default : and let calling
            // functions throw exception
            return DEFAULT_DELIMITER;
        }
        MapUtil globalConfig = new MapUtil(store.getConfiguration
                                ("/DeployedComponent/Server/NGAMServer/Profile" ));

        if (globalConfig == null) {
            //Do not throw exception here. Just return default : and let calling
            // functions throw exception
            return DEFAULT_DELIMITER;
        }
        // Reads UIDPService/CanonicalIDDelimiter from the server profile, passing ":" as the
        // default value.
        String delimiter = 
            globalConfig.getDefaultedStringValue(DEFAULT_DELIMITER, new String [] 
            {"UIDPService", "CanonicalIDDelimiter"});

        LOGGER.logp(Level.FINE, CLASS, "getIDSTOREDelimiter", 
                    "Canonical ID Delimiter from configuration is {0}", 
                    new Object[] {delimiter});
        return delimiter;
    }
    
    @SuppressWarnings("unused")
	public static void handleCanonicalIDDelimiterUpdate(){
        String currentDelimiter = CanonicalID.getDelimiter();
    	String newDelimiter = getIDSTOREDelimiter();

        LOGGER.logp(Level.FINE, CLASS, "handleCanonicalIDDelimiter", 
                    "Current Delimiter={0}, New Delimiter={1} ", 
                    new Object[] { currentDelimiter, newDelimiter});
        
        // CanonicalID is asked to reload only when the configured delimiter differs from the
        // current one. For example, current ":" and configured "|" triggers an update, while equal
        // values leave it untouched.
        if(!currentDelimiter.equals(newDelimiter)){
          CanonicalID.updateDelimiterFromConfig();
          LOGGER.logp(Level.FINE, CLASS, "handleCanonicalIDDelimiter", 
                      "Updated canonical ID delimiter to {0}", 
                      new Object[] { newDelimiter});
        }         
    }
}
