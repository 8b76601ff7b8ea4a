/*
 * Checks that the first configureInstance call fixes the shared GroupCache singleton for the JVM,
 * and that later calls, even with null, leave its parameters in place. It then drives the size
 * bound and time-to-live through a two-entry cache with a TTL of 1.
 */
package oracle.security.am.engines.common.identity.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GroupCacheTest {

    @Test
    void configuredSizeEvictsLeastRecentlyUsedAndOnlyFirstConfigurationCounts() throws Exception {
        // No instance exists before configureInstance, so this assertion holds only when this test
        // is the first to touch GroupCache in its JVM.
        assertNull(GroupCache.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("GroupCacheSize", 2);
        params.put("GroupCacheTTL", 1);
        params.put("GroupCacheEnabled", true);
        params.put("GroupMemberAttributeName", "member");
        GroupCache.configureInstance(params);
        // Ignored: the cache keeps size 2, TTL 1, enabled and "member" from the call above.
        GroupCache.configureInstance(null);
        GroupCache<String, String> cache = GroupCache.getInstance();
        assertTrue(cache.isGroupCacheEnabled());
        assertEquals("member", cache.getGroupMemberAttrName());

        cache.put("a", "1");
        cache.put("b", "2");
        // Reading a makes it the most recently used, so putting c into the full two-entry cache
        // evicts b rather than a.
        cache.get("a");
        cache.put("c", "3");
        assertFalse(cache.containsKey("b"));
        assertEquals("1", cache.get("a"));
        assertEquals("3", cache.get("c"));

        // 1100 ms outlasts the TTL of 1, so both remaining entries are expected to have expired,
        // whether read by get or by containsKey.
        Thread.sleep(1100);
        assertNull(cache.get("a"));
        assertFalse(cache.containsKey("c"));
    }
}
