package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

/**
 * Half-open 3D index range: i in [lower[0], upper[0]), j in [lower[1], upper[1]), k in
 * [lower[2], upper[2]).
 */
public class IjkRange {
    private final int[] lower = new int[3];
    private final int[] upper = new int[3];

    // empty range
    public IjkRange() {
    }

    public IjkRange(int numI, int numJ, int numK) {
        upper[0] = numI;
        upper[1] = numJ;
        upper[2] = numK;
    }

    // the arrays are copied
    public IjkRange(int[] begin, int[] end) {
        System.arraycopy(begin, 0, lower, 0, 3);
        System.arraycopy(end, 0, upper, 0, 3);
    }

    public int[] getLower() {
        return lower;
    }

    public int[] getUpper() {
        return upper;
    }

    public int volume() {
        return (upper[0] - lower[0]) * (upper[1] - lower[1]) * (upper[2] - lower[2]);
    }

    public boolean contains(int i, int j, int k) {
        return i >= lower[0] && i < upper[0] && j >= lower[1] && j < upper[1] && k >= lower[2] && k < upper[2];
    }

    // first axis (0 = I, 1 = J, 2 = K) along which the range holds no cell, -1 if none
    public int firstEmptyAxis() {
        for (int axis = 0; axis < 3; axis++) {
            if (upper[axis] == lower[axis]) return axis;
        }
        return -1;
    }

    /**
     * Visits every (i, j, k) of the range; the first axis of the layout varies slowest. The
     * visitor gets the same array each time.
     */
    public void forEachIndex(IndexVisitor visitor, StorageLayoutIJK layout) {
        int[] axes = NeighborOffsets.offsetsFor(layout);
        int a0 = axes[0], a1 = axes[1], a2 = axes[2];
        if (volume() <= 0) return;
        int[] ijk = new int[3];
        for (ijk[a0] = lower[a0]; ijk[a0] < upper[a0]; ++ijk[a0])
            for (ijk[a1] = lower[a1]; ijk[a1] < upper[a1]; ++ijk[a1])
                for (ijk[a2] = lower[a2]; ijk[a2] < upper[a2]; ++ijk[a2])
                    visitor.visit(ijk);
    }
}
