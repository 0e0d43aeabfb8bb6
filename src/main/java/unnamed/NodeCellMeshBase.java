package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Base of the extracted surface topologies whose cells each come from one input cell.
 *
 * @param <Cell> the cell type
 */
public abstract class NodeCellMeshBase<Cell extends MeXSurfaceCell> extends SurfaceTopologyBase<Cell>
        implements MeXSurfaceTopologyExplicitI<Cell> {
    private long timeStamp = MxTimeStamp.getTimeStamp();

    public void updateTimeStamp() {
        timeStamp = MxTimeStamp.getTimeStamp();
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
    public long getInputCellIdJ(long cellId) {
        return -1;
    }

    @Override
    public long getInputCellIdK(long cellId) {
        return -1;
    }
}
