/*
 * Presents an IJ topology as an explicit list of quadrangle cells numbered row by row. A
 * ModularCounter with period numCellsI turns a flat cell number into (i, j). Node numbers follow
 * the same row order, with numCellsI + 1 nodes per row. Dead state, names, the dead-cell flag and
 * the time stamp come straight from the wrapped topology. The counter keeps its period until
 * refreshDimensions runs, so call it after numCellsI changes and before getCell, isDead or
 * getCellName.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * The cells of an IJ topology as quadrangles: cell n is (n % numCellsI, n / numCellsI) and node
 * (i, j) is i + j * (numCellsI + 1).
 */
public class StructuredSurfaceTopology implements MiSurfaceTopologyExplicitI<MiSurfaceCell> {
    private final MiTopologyIj topology;
    private final ModularCounter cellIndexer;
    private final QuadrangleCellImpl cell = new QuadrangleCellImpl();

    public StructuredSurfaceTopology(MiTopologyIj topology) {
        this.topology = topology;
        this.cellIndexer = new ModularCounter(topology.getNumCellsI());
    }

    public ModularCounter getCellIndexer() {
        return cellIndexer;
    }

    public void refreshDimensions() {
        cellIndexer.setPeriod(topology.getNumCellsI());
    }

    // the returned cell is reused by the next call
    @Override
    public MiSurfaceCell getCell(long n) {
        long i = cellIndexer.modulo(n), j = cellIndexer.divide(n);
        long rowSize = topology.getNumCellsI() + 1;
        long node = i + j * rowSize;
        // Corners go counter-clockwise in (i, j). For numCellsI = 2, cell 3 is (1, 1), rowSize is
        // 3 and the first node is 4, giving nodes 4, 5, 8, 7.
        cell.setNodes(node, node + 1, node + 1 + rowSize, node + rowSize);
        return cell;
    }

    @Override
    public long getNumCells() {
        return topology.getNumCellsI() * topology.getNumCellsJ();
    }

    @Override
    public boolean isDead(long n) {
        return topology.isDead(cellIndexer.modulo(n), cellIndexer.divide(n));
    }

    @Override
    public String getCellName(long n) {
        return topology.getCellName(cellIndexer.modulo(n), cellIndexer.divide(n));
    }

    @Override
    public long getBeginNodeId() {
        return 0;
    }

    @Override
    public long getEndNodeId() {
        // Node ids run from 0 up to this bound, excluded; a 2 by 2 grid of cells has 9 nodes.
        return (topology.getNumCellsI() + 1) * (topology.getNumCellsJ() + 1);
    }

    @Override
    public boolean hasDeadCells() {
        return topology.hasDeadCells();
    }

    @Override
    public long getTimeStamp() {
        return topology.getTimeStamp();
    }
}
