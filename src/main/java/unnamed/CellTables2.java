package unnamed;

public class CellTables2
{
    public static byte[] valueTable = {};

    public long timeStamp = -1;
    public static byte[][] tables = {};
    public static final byte[] cornerIndex = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3};

    public static byte[] lookupRow(int index)
    {
        return tables[index];
    }

    public static byte lookupValue(byte index)
    {
        return valueTable[index];
    }

    public static final byte[] emptyRow = new byte[]{};
    public static final byte[][] faceTable = new byte[][]{};

    public static byte[] lookupFaces(byte index)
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
