/*
 * Holds an explicit list of hexahedron cells that a builder fills. refresh empties it, addCell
 * appends so that the list position is the cell id, and setMaxNodeIndex fixes the end node id. A
 * null entry marks a dead cell, while hasDeadCells defers to the source IJK topology. refresh and
 * setMaxNodeIndex renew the time stamp; addCell does not.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;

/**
 * Explicit hexahedron topology built from an IJK topology, one cell per IJK cell; a dead cell is
 * kept as null.
 */
public class CellTopology extends CellListTopology<CellTables> implements MiVolumeTopologyExplicitI<CellTables> {
    private final MiTopologyIjk topology;
    private final ArrayList<CellTables> cells = new ArrayList<CellTables>();
    private long endNodeId = 0;
    private long timeStamp = MxTimeStamp.getTimeStamp();

    public CellTopology(MiTopologyIjk topology) {
        this.topology = topology;
    }

    // drops the cells before a new build
    public void refresh() {
        cells.clear();
        endNodeId = 0;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void addCell(CellTables cell) {
        cells.add(cell);
    }

    public void setMaxNodeIndex(long maxNodeIndex) {
        // The end id is exclusive: a maximum index of 7 gives an end id of 8.
        endNodeId = maxNodeIndex + 1;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public CellTables getCell(long id) {
        return cells.get((int) id);
    }

    @Override
    public long getNumCells() {
        return cells.size();
    }

    @Override
    public long getEndNodeId() {
        return endNodeId;
    }

    @Override
    public boolean hasDeadCells() {
        return topology.hasDeadCells();
    }

    @Override
    public boolean isDead(long id) {
        return cells.get((int) id) == null;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
