package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

/**
 * Maps (i, j, k) to a linear payload position using one stride per axis, chosen by the storage
 * layout. By default it is zero-based with layout KJI.
 */
public class StrideIndexer {
    private int[] strides;
    private boolean zeroBased;
    private StorageLayoutIJK layout;

    // =================================================================================================================
    // Index to memory position translation
    // =================================================================================================================

    /**
     * Computes the position of the <code>(i, j, k)</code> value in the payload.
     * @param i the I index
     * @param j the J index
     * @param k the K index
     * @return the index of the value in the payload
     */
    public long offset(int i, int j, int k) {
        // Example with dims 4, 3, 2 in KJI: strides are 1, 4, 12, so (1, 2, 1) gives 1 + 8 + 12 =
        // 21.
        return (long) i * strides[0] + (long) j * strides[1] + (long) k * strides[2];
    }

    /**
     * Constructor.
     *
     * @param dimI     The number of values along the I axis
     * @param dimJ     The number of values along the J axis
     * @param dimK     The number of values along the K axis
     */
    public StrideIndexer(int dimI, int dimJ, int dimK, StorageLayoutIJK layout) {
        this(dimI, dimJ, dimK, true, layout);
    }

    /**
     * Constructor.
     *
     * @param dimI     The number of values along the I axis
     * @param dimJ     The number of values along the J axis
     * @param dimK     The number of values along the K axis
     */
    public StrideIndexer(int dimI, int dimJ, int dimK) {
        this(dimI, dimJ, dimK, StorageLayoutIJK.KJI);
    }

    /**
     * Constructor allowing to pick up which addressing convention to use:
     * 0-based if <code>zeroBasedIndices</code> is <code>true</code> or
     * 1-based if <code>zeroBasedIndices</code> is <code>false</code>.
     *
     * @param dimI     The number of values along the I axis
     * @param dimJ     The number of values along the J axis
     * @param dimK     The number of values along the K axis
     * @param zeroBasedIndices 0-based indexing if <code>zeroBasedIndices</code> is <code>true</code>, 1-based otherwhise.
     */
    public StrideIndexer(int dimI, int dimJ, int dimK, boolean zeroBasedIndices, StorageLayoutIJK layout) {
        this.zeroBased = zeroBasedIndices;
        strides = new int[3];
        this.layout = layout;
        computeStrides(dimI, dimJ, dimK);
    }

    /**
     * Uses the current layout and zeroBased flag; calling it again replaces the strides.
     */
    public void computeStrides(int dimI, int dimJ, int dimK) {
        int nodeCountI = dimI;
        int nodeCountJ = dimJ;
        int nodeCountK = dimK;

        // 1-based indices reach dim itself, so each axis holds one extra value; dimI 4 then gives
        // a J stride of 5 in KJI.
        if (!zeroBased) {
            // 1-based indexing: one more value along each axis
            nodeCountI++;
            nodeCountJ++;
            nodeCountK++;
        }

        // The first letter of the layout is the slowest axis and the last is the fastest (stride
        // 1); IJK makes K contiguous.
        switch(layout) {
            case IJK: {
                strides[0] = nodeCountJ * nodeCountK;
                strides[1] = nodeCountK;
                strides[2] = 1;
            } break;
            case IKJ: {
                strides[0] = nodeCountJ * nodeCountK;
                strides[1] = 1;
                strides[2] = nodeCountJ;
            } break;
            case JKI: {
                strides[0] = 1;
                strides[1] = nodeCountI * nodeCountK;
                strides[2] = nodeCountI;
            } break;
            case JIK: {
                strides[0] = nodeCountK;
                strides[1] = nodeCountI * nodeCountK;
                strides[2] = 1;
            } break;
            // UNKNOWN is addressed like KJI.
            case UNKNOWN:
            case KJI: {
                strides[0] = 1;
                strides[1] = nodeCountI;
                strides[2] = nodeCountI * nodeCountJ;
            } break;
            case KIJ: {
                strides[0] = nodeCountJ;
                strides[1] = 1;
                strides[2] = nodeCountI * nodeCountJ;
            } break;
            // Leaves the strides unchanged, which is all zeros on the first call.
            default:
                break;
        }
    }
}
