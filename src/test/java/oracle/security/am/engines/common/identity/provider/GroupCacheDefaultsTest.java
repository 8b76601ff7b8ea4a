/*
 * Checks the settings GroupCache falls back to when its first configuration passes no parameters:
 * caching is off, the group member attribute is uniquemember, and a size bound evicts the oldest
 * entry.
 */
package oracle.security.am.engines.common.identity.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own (Surefire reuseForks=false), so this is the first configuration. */
class GroupCacheDefaultsTest {

    @Test
    void defaultsApplyWithoutParameters() throws Exception {
        GroupCache.configureInstance(null);
        GroupCache<String, String> cache = GroupCache.getInstance();
        assertFalse(cache.isGroupCacheEnabled());
        assertEquals("uniquemember", cache.getGroupMemberAttrName());
        // 10001 puts against an expected default bound of 10000 entries: the last put pushes out
        // k0, the first and least recently used key, while k1 stays.
        for (int i = 0; i < 10001; i++) {
            cache.put("k" + i, "v");
        }
        assertFalse(cache.containsKey("k0"));
        assertTrue(cache.containsKey("k1"));
    }
}
