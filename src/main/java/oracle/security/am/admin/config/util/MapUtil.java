package oracle.security.am.admin.config.util;

import java.util.Map;

/**
 * Reads values out of nested configuration maps.
 */
public class MapUtil {
    private final Map<String, Object> map;

    public MapUtil(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Follows path through the nested maps and returns the value found there as a String, or
     * defaultValue when a step is missing or the value is null or a map.
     */
    @SuppressWarnings("unchecked")
    public String getDefaultedStringValue(String defaultValue, String[] path) {
        Object node = map;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return defaultValue;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return (node == null || node instanceof Map) ? defaultValue : node.toString();
    }
}
