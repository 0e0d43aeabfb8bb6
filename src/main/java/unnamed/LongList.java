/*
 * Index mapper backed by a growable list of boxed longs: index i maps to the i-th value added, and
 * getCount is the number of values added so far.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LongList implements IndexMapper {
    private List<Long> values;

    public void clear()
    {
        values.clear();
    }

    @Override
    public long getCount() {
        return values.size();
    }

    @Override
    public long mapIndex(long i) {
        return values.get((int)i);
    }
    public LongList(long size)
    {
        super();
        // The size only sets the initial capacity; the list starts empty.
        values = new ArrayList<>((int) size);
    }

    public void add(Long value) {
        values.add(value);
    }
}
