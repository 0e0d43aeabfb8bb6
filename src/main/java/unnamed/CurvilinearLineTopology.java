/*
 * Presents a source topology's cells as a chain of line cells, where cell n joins nodes n and n +
 * 1. Cell count, dead flags, time stamp and input-cell mapping are forwarded to the source. Only
 * the end node id is cached, so refresh must run after the source's cell count changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * Line cells of a curvilinear line topology: cell n joins the nodes n and n + 1.
 */
public class CurvilinearLineTopology extends AbstractLineTopology<MeXLineCell> {
    private final MeXTopologyI topology;
    private final TwoNodeLineCell cell = new TwoNodeLineCell();
    private long endNodeId;

    public CurvilinearLineTopology(MeXTopologyI topology) {
        this.topology = topology;
        refresh();
    }

    public void refresh() {
        endNodeId = topology.getNumCells();
        // No cells gives an end id of 0 rather than 1; 5 cells give 6 nodes, ids 0 to 5.
        if (endNodeId > 0) {
            endNodeId += 1;
        }
    }

    // the returned cell is reused by the next call
    @Override
    public MeXLineCell getCell(long id) {
        cell.setNodes(id, id + 1);
        return cell;
    }

    @Override
    public long getNumCells() {
        return topology.getNumCells();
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
        return topology.isDead(id);
    }

    @Override
    public long getTimeStamp() {
        // The stamp comes from the source, so it does not change when refresh changes the end id.
        return topology.getTimeStamp();
    }

    @Override
    public boolean hasInputCellMapping() {
        return topology.hasInputCellMapping();
    }

    @Override
    public long getInputCellIdI(long id) {
        return topology.getInputCellIdI(id);
    }

    @Override
    public long getInputCellIdJ(long id) {
        return topology.getInputCellIdJ(id);
    }

    @Override
    public long getInputCellIdK(long id) {
        return topology.getInputCellIdK(id);
    }
}
