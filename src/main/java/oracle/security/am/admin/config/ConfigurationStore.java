package oracle.security.am.admin.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * The configuration, read from one JSON file whose nested objects mirror the configuration paths:
 * "/Resource/LDAP" is the object at Resource, then LDAP. JSON objects become maps, true/false
 * Boolean and whole numbers Integer. When the file's modification time changes, the next
 * getConfiguration re-reads it and then tells every registered listener.
 */
public class ConfigurationStore {
    private static final Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static final String CLASS = ConfigurationStore.class.getName();

    private final File file;
    private long lastModified;
    private Map<String, Object> root = new HashMap<String, Object>();
    private final List<ConfigurationChangeListener> listeners =
        new CopyOnWriteArrayList<ConfigurationChangeListener>();

    ConfigurationStore(String fileName) {
        this.file = (fileName == null || fileName.isEmpty()) ? null : new File(fileName);
        if (file != null) {
            load();
        }
    }

    /**
     * Returns the map at the given path (the stored map itself, not a copy), or an empty map when
     * the path is missing or does not lead to an object.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getConfiguration(String path) {
        boolean changed = false;
        Object node;
        synchronized (this) {
            if (file != null && file.lastModified() != lastModified) {
                load();
                changed = true;
            }
            node = root;
            for (String part : path.split("/")) {
                if (part.isEmpty()) {
                    continue;
                }
                node = (node instanceof Map) ? ((Map<String, Object>) node).get(part) : null;
            }
        }
        if (changed) {
            for (ConfigurationChangeListener listener : listeners) {
                listener.configurationChanged();
            }
        }
        return (node instanceof Map) ? (Map<String, Object>) node : new HashMap<String, Object>();
    }

    public void addConfigurationChangeListener(ConfigurationChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * A file that cannot be read or parsed is logged and leaves the previous content in place.
     */
    @SuppressWarnings("unchecked")
    private void load() {
        lastModified = file.lastModified();
        try {
            root = new ObjectMapper().readValue(file, Map.class);
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Read configuration file " + file);
            }
        } catch (IOException e) {
            LOGGER.logp(Level.SEVERE, CLASS, "load",
                        "Cannot read configuration file " + file + " : " + e.getMessage());
        }
    }
}
