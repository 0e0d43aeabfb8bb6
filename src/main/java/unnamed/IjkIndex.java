/*
 * Value type for an (i, j, k) cell index. Two indices are equal when all three components match.
 * They are ordered by i, then j, then k, so they can be used as keys in sorted collections.
 * toString joins the components with decoded text.
 */
package unnamed;

public class IjkIndex implements Comparable<IjkIndex>
{
    public IjkIndex(int i, int j, int k)
    {
        iIndex = i; 
        jIndex = j; 
        kIndex = k;
    }

    
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) { return true; }
        if (obj == null) { return false; }
        try { // check equivalent
            // An object of another type makes this cast throw, and the catch turns that into
            // false.
            IjkIndex other = (IjkIndex) obj;
            return (iIndex == other.iIndex) && 
                (jIndex == other.jIndex) && 
                (kIndex == other.kIndex);
        }
        catch (ClassCastException x) { // not equivalent types
            return false;
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        s.append(IndexArrays.decodeText(""));
        s.append(iIndex);
        s.append(DataSetRegistry.decode(""));
        s.append(jIndex);
        s.append(IndexArrays.decodeText(""));
        s.append(kIndex);
        s.append(DataSetRegistry.decode(""));
        return s.toString();
    }
    
    @Override
    public int compareTo(IjkIndex other)
    {
        // Components are compared with < and > rather than by subtraction, so no overflow can
        // occur; (1,5,0) sorts before (2,0,0) because i decides first.
        if (iIndex < other.iIndex) return -1;
        if (iIndex > other.iIndex) return 1;
        if (jIndex < other.jIndex) return -1;
        if (jIndex > other.jIndex) return 1;
        if (kIndex < other.kIndex) return -1;
        if (kIndex > other.kIndex) return 1;
        return 0;
    }
    
    /**
     * The fields are public and mutable; changing one while the object sits in a sorted collection
     * breaks that collection's ordering.
     */
    public int iIndex;
    public int jIndex;
    public int kIndex;
}
