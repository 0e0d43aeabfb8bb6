package unnamed;

import java.lang.ref.WeakReference;

/**
 * Maintains a weak reference to a cached value
 */
public class CacheEntry extends WeakReference<CellFlagGrid> {
    /**
     * Key to the value
     */
    public Object key;
    
    /**
     * Construct a new weak reference for a cache entry
     */
    public CacheEntry(Object ikey, CellFlagGrid objectToReference) {
        super(objectToReference, WeakValueCache.getQueue());
        key = ikey;
    }
}
