/*
 * Keeps one flag byte per cell of an I×J×K grid in a 3-D array whose nesting follows a
 * StorageLayoutIJK. Every per-cell accessor addresses array level n with cellIndex[axisOrder[n]],
 * where axisOrder comes from NeighborOffsets for the current layout. resetFill reallocates the
 * array only when the sizes or layout change, refills it with one value, and stamps timeStamp so
 * observers can tell the flags were reset.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

import java.util.Arrays;

public class CellFlagGrid {

    /**
     * This is the default fill used by reset: the low seven bits are set and the high bit is
     * clear, so FLAG_MARKED (0x40) is already set in a freshly reset grid.
     */
    public static final byte FLAGS_ALL_SET = 0x7F;
    public static final byte FLAG_MARKED = 0x40;
    /**
     * This is the high bit, which is negative as a byte. OR-ing it into FLAGS_ALL_SET gives 0xFF,
     * the value isUnsetValue tests for.
     */
    public static final byte FLAG_UNSET_MIN = (byte) 0x80;

    public int sizeI;
    public int sizeJ;
    public int sizeK;
    private StorageLayoutIJK layout;
    private int[] axisOrder;

    public long timeStamp = MxTimeStamp.getTimeStamp();
    public byte[][][] flags = null;

    public CellFlagGrid() {
        sizeI = 0;
        sizeJ = 0;
        sizeK = 0;
        layout = StorageLayoutIJK.UNKNOWN;
        axisOrder = NeighborOffsets.offsetsFor(layout);
    }

    public boolean isVisited(int[] cellIndex) {
        return isVisited(flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]]);
    }

    public static boolean isVisited(byte flags) {
        return (flags & FLAG_MARKED) != 0;
    }

    public boolean isUnset(int[] cellIndex) {
        return isUnsetValue(flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]]);
    }

    public static boolean isUnsetValue(byte flags) {
        // Only the exact byte 0xFF counts as unset. A cell with the high bit set but any low bit
        // cleared is not unset.
        return (flags == (byte) (0xFF));
    }

    public boolean hasFlag(int[] cellindex, byte bit) {
        return hasBit(flags[cellindex[axisOrder[0]]][cellindex[axisOrder[1]]][cellindex[axisOrder[2]]], bit);
    }

    public static boolean hasBit(byte flags, byte bit) {
        // bit is a bit number from 0 to 7, not a mask; for example, hasBit(f, 6) tests 0x40.
        return ((flags & (0x01 << bit)) != 0);
    }

    public boolean hasExtraFlags(int[] cellIndex) {
        // ~FLAGS_ALL_SET keeps only the high bit, so this is true exactly when that bit is set.
        return ((flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]] & ~FLAGS_ALL_SET) != 0);
    }

    public void clearVisited(int[] cellIndex) {
        flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]] &= ~FLAG_MARKED;
    }

    public void clearFlag(int[] cellIndex, byte bit) {
        flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]] = (byte) (flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]] & ~(0x01 << bit));
    }

    // Sets the high bit of the cell's flag byte.
    public void markInvalid(int[] cellIndex) {
        // On a cell still holding the reset value 0x7F, this gives 0x7F | 0x80 = 0xFF, so isUnset
        // then returns true.
        flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]] |= FLAG_UNSET_MIN;
    }

    public void reset(int maxI, int maxJ, int maxK, StorageLayoutIJK layout) {
        resetFill(maxI, maxJ, maxK, FLAGS_ALL_SET, layout);
    }

    public void setVisited(int[] cellIndex) {
        flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]] |= FLAG_MARKED;
    }

    public StorageLayoutIJK getLayout() {
        return layout;
    }

    public int getCellCount() {
        return sizeI * sizeJ * sizeK;
    }

    public void resetFill(int maxI, int maxJ, int maxK, byte fillValue, StorageLayoutIJK layout) {
        if (!(maxI == sizeI && maxJ == sizeJ && maxK == sizeK) || layout != this.layout) {
            sizeI = maxI;
            sizeJ = maxJ;
            sizeK = maxK;
            this.layout = layout;
            axisOrder = NeighborOffsets.offsetsFor(layout);

            switch (layout) {
                case IJK:
                    flags = new byte[maxI][maxJ][maxK];
                    break;
                case IKJ:
                    flags = new byte[maxI][maxK][maxJ];
                    break;
                case JKI:
                    flags = new byte[maxJ][maxK][maxI];
                    break;
                case JIK:
                    flags = new byte[maxJ][maxI][maxK];
                    break;
                case KIJ:
                    flags = new byte[maxK][maxI][maxJ];
                    break;
                default:
                    flags = new byte[maxK][maxJ][maxI];
            }
        }
        fill(fillValue);
    }

    private void fill(byte fillValue) {
        // The array is still null only when the sizes and layout never left the constructor's
        // values (zero and UNKNOWN); the time stamp is then left unchanged.
        if (flags == null)
            return;
        for (int i = 0; i < flags.length; i++)
            for (int j = 0; j < flags[i].length; j++)
                Arrays.fill(flags[i][j], fillValue);

        // The time stamp is set after every fill, even when the array was reused, so comparing
        // stamps reveals the reset.
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    /**
     * @return the sizeI
     */
    public int getSizeI() {
        return sizeI;
    }

    /**
     * @return the sizeJ
     */
    public int getSizeJ() {
        return sizeJ;
    }

    /**
     * @return the sizeK
     */
    public int getSizeK() {
        return sizeK;
    }

    public byte getFlags(int[] cellIndex) {
        return flags[cellIndex[axisOrder[0]]][cellIndex[axisOrder[1]]][cellIndex[axisOrder[2]]];
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
