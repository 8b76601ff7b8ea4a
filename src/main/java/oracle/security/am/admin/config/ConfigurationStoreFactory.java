package oracle.security.am.admin.config;

import java.util.Map;

/**
 * Hands out the process-wide ConfigurationStore, built on first use from the JSON file named by
 * the system property identity.config.file (an empty store when the property is not set).
 */
public class ConfigurationStoreFactory {
    public static final String CONFIG_FILE_PROPERTY = "identity.config.file";

    private static ConfigurationStore instance;

    public static synchronized ConfigurationStore getSingletonInstance() {
        if (instance == null) {
            instance = new ConfigurationStore(System.getProperty(CONFIG_FILE_PROPERTY));
        }
        return instance;
    }

    /**
     * The options map is not used: there is one store per process.
     */
    public static ConfigurationStore getSingletonInstance(Map<?, ?> options) {
        return getSingletonInstance();
    }
}
