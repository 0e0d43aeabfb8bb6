/*
 * Symmetry tables for a four-node element with six edges. Static maps give how node and edge
 * numbers move under rotation, flip and shift, and edge n joins lowSplitNodes[n] to
 * highSplitNodes[n]. Rotate, flip, shift and mirror each work on a clone, so the receiver is left
 * unchanged.
 */
package unnamed;

public class QuadFaceTable extends CellSymmetry {
    public static final int[] highSplitNodes;
    public static final int[] rotateEdgeMap;
    public static final int[] flipNodeMap;
    public static final int[] lowSplitNodes;
    public static final int[] flipEdgeMap;
    public static final int[] rotateNodeMap = new int[]{1, 2, 0, 3};
    public static final int[] shiftNodeMap;
    public static final int[] shiftEdgeMap;

    static {
        flipNodeMap = new int[]{1, 0, 3, 2};
        shiftNodeMap = new int[]{0, 2, 3, 1};
        rotateEdgeMap = new int[]{1, 2, 0, 4, 5, 3};
        flipEdgeMap = new int[]{0, 3, 4, 1, 2, 5};
        shiftEdgeMap = new int[]{2, 5, 3, 0, 1, 4};
        // Edges 0 to 5 join the node pairs (0,1), (1,2), (0,2), (0,3), (1,3) and (2,3).
        lowSplitNodes = new int[]{0, 1, 0, 0, 1, 2};
        highSplitNodes = new int[]{1, 2, 2, 3, 3, 3};
    }

    @Override
    public CellSymmetry mirror() {
        QuadFaceTable result = clone();
        result.rebuild();
        return result;
    }

    @Override
    public int getEdgeFirstNode(int edgeIndex) {
        return lowSplitNodes[edgeIndex];
    }

    public void applyRotation(int steps) {
        remap(steps, rotateNodeMap, rotateEdgeMap);
    }

    public QuadFaceTable(int nodeCount, int mask) {
        super(nodeCount, mask);
    }

    @Override
    public QuadFaceTable clone() {
        return (QuadFaceTable)super.clone();
    }

    public void applyFlip(int steps) {
        remap(steps, flipNodeMap, flipEdgeMap);
    }

    @Override
    public int getRotationOrder() {
        // Inverts mask and keeps its low four bits, so a mask of 5 (binary 0101) gives 10 (binary
        // 1010).
        return ~mask & 15;
    }

    @Override
    public int getEdgeSecondNode(int edgeIndex) {
        return highSplitNodes[edgeIndex];
    }

    @Override
    public CellSymmetry flip(int steps) {
        QuadFaceTable result = clone();
        result.applyFlip(steps);
        return result;
    }

    public void applyShift(int steps) {
        remap(steps, shiftNodeMap, shiftEdgeMap);
    }

    @Override
    public CellSymmetry shift(int steps) {
        QuadFaceTable result = clone();
        result.applyShift(steps);
        return result;
    }

    @Override
    public CellSymmetry rotate(int steps) {
        QuadFaceTable result = clone();
        result.applyRotation(steps);
        return result;
    }

    @Override
    public int getNodeCount() {
        // The count is fixed at four, whatever nodeCount was passed to the constructor.
        return 4;
    }
}
