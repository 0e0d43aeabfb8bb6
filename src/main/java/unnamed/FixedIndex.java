/*
 * Maps every index to itself and reports the count given at construction as its size.
 */
package unnamed;

public class FixedIndex implements IndexMapper {
    private long value;

    public FixedIndex(long val) {
        value = val;
    }

    @Override
    public long getCount() {
        return value;
    }

    @Override
    public long mapIndex(long in) {
        return in;
    }
}
