package oracle.security.am.engines.common.identity.provider.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes configuration maps safe to log: copies in which every entry whose key contains
 * "CREDENTIAL" (any case) is masked. The given maps are left untouched.
 */
public class LoggingUtil {
    private static final String MASK = "****";

    /**
     * Copy of one store's parameters with the credentials masked; null stays null.
     */
    public static Map<String, Object> sanitizedParams(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        Map<String, Object> copy = new HashMap<String, Object>(params);
        for (Map.Entry<String, Object> entry : copy.entrySet()) {
            if (entry.getValue() != null && entry.getKey() != null
                && entry.getKey().toUpperCase().contains("CREDENTIAL")) {
                entry.setValue(MASK);
            }
        }
        return copy;
    }

    /**
     * Copy of a map of store maps (such as /Resource/LDAP), each store map sanitized.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> sanitizeMaps(Map<String, Object> maps) {
        if (maps == null) {
            return null;
        }
        Map<String, Object> copy = sanitizedParams(maps);
        for (Map.Entry<String, Object> entry : copy.entrySet()) {
            if (entry.getValue() instanceof Map) {
                entry.setValue(sanitizedParams((Map<String, Object>) entry.getValue()));
            }
        }
        return copy;
    }
}
