package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Set of edge keys that hands back the stored key equal to a probe; iterates in insertion order.
 *
 * @param <Key> the edge key type, compared with equals and hashCode
 */
public class EdgeMap<Key> implements Iterable<Key> {
    private final LinkedHashMap<Key, Key> entries;

    public EdgeMap(long capacity) {
        entries = new LinkedHashMap<Key, Key>((int) Math.min(Math.max(capacity, 16L), 1L << 28));
    }

    public int size() {
        return entries.size();
    }

    // Returns the stored key equal to the given one; the key itself is stored when none was.
    public Key addOrGet(Key key) {
        Key found = entries.putIfAbsent(key, key);
        return found == null ? key : found;
    }

    public void remove(Key key) {
        entries.remove(key);
    }

    @Override
    public Iterator<Key> iterator() {
        return entries.keySet().iterator();
    }
}
