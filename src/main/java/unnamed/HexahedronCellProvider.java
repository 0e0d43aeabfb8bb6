/*
 * Serves cells of an explicit hexahedron topology by IJK index, forwarding the dimensions,
 * dead-cell checks, timestamp and end node id to the topology. Node ids are reported as starting
 * at zero. getCell refills one CellTables instance with the eight node indices of the requested
 * cell, so each call overwrites the cell returned by the previous call, and callers must read it
 * before asking for another.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexahedronCellProvider implements CellLookup {
    private CellTables cell;
    private long[] nodeIndices;
    private MiHexahedronTopologyExplicitIjk topology;

    /**
     * Returns the id as plain decimal text.
     */
    public String formatId(long id) {

        return String.valueOf(id);
    }


    @Override
    public long getBeginNodeId() {
        return 0L;
    }

    // Reuses one cell instance, refilled with the node indices of the requested cell
    @Override
    public MiVolumeCell getCell(int i, int j, int k) {
        // nodeIndices starts as null and is replaced by the array the topology returns, which is
        // then passed back in on later calls.
        this.nodeIndices = this.topology.getCellNodeIndices(i, j, k, this.nodeIndices);
        this.cell.setNodes(this.nodeIndices[0], this.nodeIndices[1], this.nodeIndices[2], this.nodeIndices[3], this.nodeIndices[4], this.nodeIndices[5], this.nodeIndices[6], this.nodeIndices[7]);
        return this.cell;
    }

    @Override
    public boolean isDead(int i, int j, int k) {
        return this.topology.isDead(i, j, k);
    }

    public HexahedronCellProvider(MiHexahedronTopologyExplicitIjk topologyIjk) {
        this.topology = topologyIjk;
        this.cell = new CellTables();
        this.nodeIndices = null;
    }

    @Override
    public long getTimeStamp() {
        return this.topology.getTimeStamp();
    }

    @Override
    public long getEndNodeId() {
        return this.topology.getEndNodeId();
    }

    @Override
    public int getNumCellsK() {
        return this.topology.getNumCellsK();
    }

    @Override
    public int getNumCellsJ() {
        return this.topology.getNumCellsJ();
    }

    @Override
    public int getNumCellsI() {
        return this.topology.getNumCellsI();
    }

    @Override
    public boolean hasDeadCells() {
        return this.topology.hasDeadCells();
    }

    /**
     * Builds a label by concatenating i, j and k with results of DataSetRegistry.decode before,
     * between and after them.
     */
    public String getCellName(int i, int j, int k) {
        return ( DataSetRegistry.decode("") + i+
                DataSetRegistry.decode("") + j+
                DataSetRegistry.decode("") + k+
                DataSetRegistry.decode(""));

    }
}
