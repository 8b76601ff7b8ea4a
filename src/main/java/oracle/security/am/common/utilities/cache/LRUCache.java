package oracle.security.am.common.utilities.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A thread-safe map bounded in size that drops its least recently used entry when full. With a
 * time-to-live above 0 seconds, an entry older than that is no longer returned.
 */
public class LRUCache<K, V> {
    private int maxSize = Integer.MAX_VALUE;
    private long ttlMillis = 0;

    private final LinkedHashMap<K, Entry<V>> map = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
            return size() > maxSize;
        }
    };

    private static class Entry<V> {
        final V value;
        final long created = System.currentTimeMillis();

        Entry(V value) {
            this.value = value;
        }
    }

    /** Sets the largest number of entries and the time-to-live in seconds (0: entries never expire). */
    public synchronized void configure(int maxSize, int ttl) {
        this.maxSize = maxSize;
        this.ttlMillis = ttl * 1000L;
    }

    public synchronized V get(K key) {
        Entry<V> entry = map.get(key);
        if (entry == null) {
            return null;
        }
        if (ttlMillis > 0 && System.currentTimeMillis() - entry.created >= ttlMillis) {
            map.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized boolean containsKey(K key) {
        return get(key) != null;
    }

    public synchronized V put(K key, V value) {
        Entry<V> old = map.put(key, new Entry<V>(value));
        return old == null ? null : old.value;
    }
}
