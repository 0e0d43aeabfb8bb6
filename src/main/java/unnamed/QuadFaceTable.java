package unnamed;

public class QuadFaceTable extends CellSymmetry {
    public static final int[] highSplitNodes;
    public static final int[] splitTableB;
    public static final int[] splitTableA;
    public static final int[] lowSplitNodes;
    public static final int[] splitTableC;
    public static final int[] emptyTable = new int[]{1, 2, 0, 3};
    public static final int[] splitTableD;
    public static final int[] splitTableE;

    static {
        splitTableA = new int[]{1, 0, 3, 2};
        splitTableD = new int[]{0, 2, 3, 1};
        splitTableB = new int[]{1, 2, 0, 4, 5, 3};
        splitTableC = new int[]{0, 3, 4, 1, 2, 5};
        splitTableE = new int[]{2, 5, 3, 0, 1, 4};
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
    public int getNeighborA(int edgeIndex) {
        return lowSplitNodes[edgeIndex];
    }

    public void splitAlongE(int edgeIndex) {
        remap(edgeIndex, emptyTable, splitTableB);
    }

    public QuadFaceTable(int nodeCount, int mask) {
        super(nodeCount, mask);
    }

    @Override
    public QuadFaceTable clone() {
        QuadFaceTable result = (QuadFaceTable)super.clone();
        return result;
    }

    public void splitAlongB(int edgeIndex) {
        remap(edgeIndex, splitTableA, splitTableC);
    }

    @Override
    public int getRotationOrder() {
        return ~mask & 15;
    }

    @Override
    public int getNeighborB(int edgeIndex) {
        return highSplitNodes[edgeIndex];
    }

    @Override
    public CellSymmetry flip(int edgeIndex) {
        QuadFaceTable result = clone();
        result.splitAlongB(edgeIndex);
        return result;
    }

    public void splitAlongC(int edgeIndex) {
        remap(edgeIndex, splitTableD, splitTableE);
    }

    @Override
    public CellSymmetry shift(int edgeIndex) {
        QuadFaceTable result = clone();
        result.splitAlongC(edgeIndex);
        return result;
    }

    @Override
    public CellSymmetry rotate(int edgeIndex) {
        QuadFaceTable result = clone();
        result.splitAlongE(edgeIndex);
        return result;
    }

    @Override
    public int getNodeCount() {
        return 4;
    }
}
