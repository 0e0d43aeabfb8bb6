package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

import java.util.Arrays;

/**
 * Surface topology of quadrangles stored in one int buffer, nodesPerCell() ints per cell (the
 * four node indices first), with the input cell id of each cell.
 *
 * @param <Cell> the cell type
 */
public abstract class SurfaceTopology2<Cell extends MeXSurfaceCell> extends NodeCellMeshBase<Cell> {
    public NodeIndexBuffer cells = null;
    private long[] inputCellIds = new long[0];
    private int numCells = 0;
    private long endNodeId = 0;

    public abstract int nodesPerCell();

    // drops the cells, keeping room for the given number of cells
    public void reserve(int capacity) {
        cells = new NodeIndexBuffer(capacity * nodesPerCell());
        inputCellIds = new long[capacity];
        clearCells();
    }

    // appends a quadrangle coming from the given input cell
    public void appendCellNodes(long cellId, int n0, int n1, int n2, int n3) {
        if (cells == null || cells.data.length < (numCells + 1) * nodesPerCell()) {
            int capacity = 2 * numCells + 1;
            NodeIndexBuffer grown = new NodeIndexBuffer(capacity * nodesPerCell());
            if (cells != null) System.arraycopy(cells.data, 0, grown.data, 0, numCells * nodesPerCell());
            cells = grown;
            inputCellIds = Arrays.copyOf(inputCellIds, capacity);
        }
        cells.setPosition(numCells * nodesPerCell());
        cells.put(n0);
        cells.put(n1);
        cells.put(n2);
        cells.put(n3);
        inputCellIds[numCells++] = cellId;
        endNodeId = Math.max(endNodeId, Math.max(Math.max(n0, n1), Math.max(n2, n3)) + 1L);
        updateTimeStamp();
    }

    // sets the number of nodes the cells refer to
    public void setNodeCount(long nodeCount) {
        endNodeId = nodeCount;
    }

    // input cell id of each cell; the array may be longer than the number of cells
    public long[] getInputCellIds() {
        return inputCellIds;
    }

    public void clearCells() {
        numCells = 0;
        endNodeId = 0;
        updateTimeStamp();
    }

    public void clear() {
        cells = null;
        inputCellIds = new long[0];
        clearCells();
    }

    @Override
    public long getNumCells() {
        return numCells;
    }

    @Override
    public long getEndNodeId() {
        return endNodeId;
    }

    @Override
    public long getInputCellIdI(long cellId) {
        return inputCellIds[(int) cellId];
    }
}
