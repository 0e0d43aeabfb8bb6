package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches flag grids by key, until the garbage collector
 * deletes them
 */
public class WeakValueCache {
    /**
     * Shared cache
     */
    private static final Map <Object,CacheEntry> entries = new HashMap<>();
    
    /**
     * Retrieve a specific value from the cache
     */
    public static CellFlagGrid get(Object key) {
        purgeStale();
        CacheEntry entry = entries.get(key);
        if (entry == null)
            return null;
        return entry.get();
    }

    /**
     * Queue of collected values
     */
    private static final ReferenceQueue<CellFlagGrid> staleQueue = new ReferenceQueue<>();

    /**
     * Purges stale entries from the cache
     */
    private static void purgeStale() {
        CacheEntry entry = null;
        while ((entry = (CacheEntry)staleQueue.poll()) != null) {
            entries.remove(entry.key, entry);
        }
    }
    
    /**
     * Cached value
     */
    public CellFlagGrid value;
    
    /**
     * Store a value in the cache
     */
    public static void put(Object key, CellFlagGrid grid) {
        purgeStale();
        CacheEntry entry = new CacheEntry(key, grid);
        entries.put(key, entry);
    }
    
    /**
     * Queue receiving collected values
     */
    public static ReferenceQueue getQueue() {
        return staleQueue;
    }

    /**
     * Looks up the cached value for the key
     */
    public WeakValueCache(Object key) {
        value = get(key);
    }    
}
