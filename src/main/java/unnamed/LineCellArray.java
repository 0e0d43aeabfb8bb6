/*
 * Holds extracted line cells in growable parallel arrays: two node indices per line in nodes, and
 * one input cell id per line in cellIds. Each change to the contents takes a new time stamp, so
 * readers can detect any rebuild.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

import java.util.Arrays;

/**
 * Extracted line topology stored in arrays: two node indices and the input cell id per line.
 */
public class LineCellArray extends AbstractLineTopology<MeXLineCell> {
    private int[] nodes = new int[0];
    private long[] cellIds = new long[0];
    private int numCells = 0;
    private long endNodeId = 0;
    private long timeStamp = MxTimeStamp.getTimeStamp();

    /**
     * Capacity only grows, and nodes is kept at twice the cellIds length because each line has two
     * nodes.
     */
    public void setCapacity(int capacity) {
        if (capacity > cellIds.length) {
            nodes = Arrays.copyOf(nodes, 2 * capacity);
            cellIds = Arrays.copyOf(cellIds, capacity);
        }
    }

    // appends the line (nodeA, nodeB) coming from the given input cell
    public void setCellNodeIds(long cellId, int nodeA, int nodeB) {
        if (numCells == cellIds.length) {
            // Growth goes to 2n+1, so capacity runs 0, 1, 3, 7 and so on, and the first append on
            // the empty arrays also allocates.
            setCapacity(2 * numCells + 1);
        }
        nodes[2 * numCells] = nodeA;
        nodes[2 * numCells + 1] = nodeB;
        cellIds[numCells++] = cellId;
        // endNodeId tracks one past the highest node index seen; a line (4, 9) raises it to at
        // least 10.
        endNodeId = Math.max(endNodeId, Math.max(nodeA, nodeB) + 1L);
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    // sets the number of nodes the lines refer to
    public void setEndNodeId(long nodeCount) {
        endNodeId = nodeCount;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void clear() {
        // The arrays are kept for reuse; only the count and end node id are reset.
        numCells = 0;
        endNodeId = 0;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public MeXLineCell getCell(long i) {
        // Cell i reads positions 2i and 2i+1 of nodes; the index is cast to int.
        return new TwoNodeLineCell(nodes[2 * (int) i], nodes[2 * (int) i + 1]);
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
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean hasInputCellMapping() {
        return true;
    }

    @Override
    public long getInputCellIdI(long i) {
        return cellIds[(int) i];
    }

    @Override
    public long getInputCellIdJ(long i) {
        // Lines map to a single input index, so the J and K ids are always -1.
        return -1;
    }

    @Override
    public long getInputCellIdK(long i) {
        return -1;
    }
}
