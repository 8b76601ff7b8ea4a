package oracle.security.am.admin.config;

/**
 * Told by the ConfigurationStore after it has re-read a changed configuration file.
 */
public interface ConfigurationChangeListener {
    void configurationChanged();
}
