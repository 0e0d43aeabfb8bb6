package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;

public class IndexBox {
    private final long[] min;
    private final long[] max;
    private final long[] cursor = new long[2];

    public long volume() {
        // With min (2, 3) and max (5, 7), the volume is 3 * 4 = 12.
        return (max[0] - min[0]) * (max[1] - min[1]);
    }

    public IndexBox(long nbI, long nbJ) {
        this.min = new long[2];
        this.max = new long[2];

        min[0] = 0;
        min[1] = 0;

        max[0] = nbI;
        max[1] = nbJ;
    }

    public long[] getMax() {
        return max;
    }

    public boolean isEmpty() {
        return volume() == 0L;
    }

    public void forEachIndex(IndexVisitor visitor, StorageLayoutIJ layoutIJ) {
        switch (layoutIJ) {
            case IJ: {
                for (cursor[0] = min[0]; cursor[0] < max[0]; ++cursor[0]) {
                    for (cursor[1] = min[1]; cursor[1] < max[1]; ++cursor[1]) {
                        visitor.visit(cursor);
                    }
                }
            } break;
            default: {
                for (cursor[1] = min[1]; cursor[1] < max[1]; ++cursor[1]) {
                    for (cursor[0] = min[0]; cursor[0] < max[0]; ++cursor[0]) {
                        visitor.visit(cursor);
                    }
                }
            } break;
        }
    }

    /**
     * max is exclusive: a box [0, 4) does not contain index 4.
     */
    public boolean contains(long i, long j) {
        return i >= min[0] && i < max[0] && j >= min[1] && j < max[1];
    }

    public IndexBox(long[] minIn, long[] maxIn) {
        min = new long[2];
        max = new long[2];

        // Only the first two entries are copied, so the caller's arrays stay separate from the
        // box.
        min[0] = minIn[0];
        min[1] = minIn[1];

        max[0] = maxIn[0];
        max[1] = maxIn[1];
    }

    public IndexBox(long minI, long minJ, long maxI, long maxJ) {
        min = new long[2];
        max = new long[2];

        min[0] = minI;
        min[1] = minJ;

        max[0] = maxI;
        max[1] = maxJ;
    }

    public IndexBox() {
        this.min = new long[2];
        this.max = new long[2];

        min[0] = 0;
        min[1] = 0;

        max[0] = 0;
        max[1] = 0;
    }

    public long[] getMin() {
        return min;
    }

    /**
     * Updates this box such that it is within the specified bounds
     * @param minB Minimum index bound. -1 values are ignored
     * @param maxB Maximum index bound. -1 values are ignored
     */
    public void expand(int[] minB, int[] maxB) {
        // This narrows the box to its intersection with the bounds. A box [0,10)x[0,10) with minB
        // {2, -1} and maxB {5, -1} becomes [2,5)x[0,10).
        boolean fixUpMax = false;

        for (int i = 0; i < 2; ++i) {
            if (maxB[i] != -1) {
                max[i] = maxB[i] < max[i] ? maxB[i] : max[i];
            }

            if (minB[i] != -1) {
                min[i] = minB[i] > min[i] ? minB[i] : min[i];
            }

            fixUpMax |= max[i] < min[i]; // No intersection -> Empty box
        }

        // If any axis ended inverted, max is set to min on both axes, so the volume is 0.
        if (fixUpMax) {
            for (int i = 0; i < 2; ++i) {
                max[i] = min[i];
            }
        }
    }
}
