/*
 * Stores an unordered pair of longs in ascending order, so set(a,b) and set(b,a) compare equal and
 * hash the same. It also carries a pair id and a cell id, both -1 until set, and neither takes
 * part in equality or hashing.
 */
package unnamed;

import java.util.Arrays;

public class LongPair
        implements IdHolder
{
    private long pairId = -1L;
    private long pair[];
    private long cellId = -1L;

    public void setCellId(long cellId)
    {
        this.cellId = cellId;
    }

    public long getCellId()
    {
        return cellId;
    }

    public void set(long first, long second)
    {
        // Example: set(9,4) stores [4,9]; equal values store the same either way.
        if(first < second)
        {
            pair[0] = first;
            pair[1] = second;
        } else
        {
            pair[0] = second;
            pair[1] = first;
        }
    }

    public long[] getPair()
    {
        // Returns the internal array itself, so writes through it change this pair and its hash.
        return pair;
    }

    public long getMax()
    {
        return pair[1];
    }

    @Override
    public int hashCode()
    {
        // Example: the pair [4,9] hashes to 7*9 + 3*4 = 75; the long result is truncated to an
        // int.
        return (int)(7L * pair[1] + 3L * pair[0]);
    }

    @Override
    public long getId()
    {
        return pairId;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only the two values are compared; the pair id and the cell id are ignored.
        if(!(obj instanceof LongPair))
            return false;
        else
            return Arrays.equals(((LongPair)obj).pair, pair);
    }

    public long get(int i)
    {
        return pair[i];
    }

    @Override
    public void setId(long newId)
    {
        pairId = newId;
    }


    @Override
    public String toString()
    {
        return PackedIndex.scrambledToString("") + pair[0] + SlotTable.decodeString("") + pair[1] + PackedIndex.scrambledToString("");
    }

    public LongPair()
    {
        pair = new long[2];
    }
}
