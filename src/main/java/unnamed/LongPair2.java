package unnamed;

/**
 * (major, minor) index pair, ordered by minor then major, so that a sorted set of IJ cells
 * follows their linear index major + minor * numCellsI.
 */
public class LongPair2 implements Comparable<LongPair2> {
    public long major;
    public long minor;

    public LongPair2() {
    }

    public LongPair2(long major, long minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public int compareTo(LongPair2 other) {
        if (minor != other.minor) return minor < other.minor ? -1 : 1;
        return Long.compare(major, other.major);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LongPair2)) return false;
        LongPair2 other = (LongPair2) obj;
        return major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        return (int) (7L * minor + 3L * major);
    }
}
