/*
 * Holds static lookup tables for a hexahedral cell, indexed by face (0 to 5) or edge (0 to 11),
 * plus a per-instance timestamp that stays -1 until setTimeStamp is called.
 */
package unnamed;

public class CellTables2
{
    public static byte[] oppositeFaces = {1, 0, 3, 2, 5, 4};

    public long timeStamp = -1;
    public static byte[][] tables = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};
    public static final byte[] edgeFirstNodes = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3};

    /**
     * The lookup methods return the shared static arrays themselves, so writing into a returned
     * array changes it for every caller. An index outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] lookupFaceNodes(int index)
    {
        return tables[index];
    }

    public static byte lookupOppositeFace(byte index)
    {
        return oppositeFaces[index];
    }

    public static final byte[] edgeSecondNodes = new byte[]{1, 2, 3, 0, 5, 6, 7, 4, 4, 5, 6, 7};
    public static final byte[][] faceTable = new byte[][]{{3, 2, 1, 0}, {4, 5, 6, 7}, {8, 7, 11, 3}, {1, 10, 5, 9}, {0, 9, 4, 8}, {11, 6, 10, 2}};

    public static byte[] lookupFaceEdges(byte index)
    {
        return faceTable[index];
    }

    public long getTimeStamp()
    {
        return this.timeStamp;
    }

    public void setTimeStamp(long refreshTimeStamp)
    {
        this.timeStamp = refreshTimeStamp;
    }
}
