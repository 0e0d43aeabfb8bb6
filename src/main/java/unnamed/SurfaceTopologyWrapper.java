/*
 * Adapts a surface topology to the extracted-surface interface and forwards the node id range.
 * getCell returns one shared PolygonSurfaceCell rewrapped around the requested source cell, so
 * each call overwrites the cell returned by the previous call.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class SurfaceTopologyWrapper<Cell extends MiSurfaceCell>
        extends TopologyAdapter
        implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell>{
    public SurfaceTopologyWrapper(MiSurfaceTopologyExplicitI<Cell> source) {
        super(source);
        this.source = source;
        reusableCell = new PolygonSurfaceCell();
    }

    @Override
    public long getBeginNodeId() {
        return source.getBeginNodeId();
    }

    @Override
    public MeXSurfaceCell getCell(long i) {
        // The wrapper is reused, so callers needing two cells at once must copy the first before
        // fetching the second.
        reusableCell.setWrappedCell(source.getCell(i));
        return reusableCell;
    }

    @Override
    public long getEndNodeId() {
        return source.getEndNodeId();
    }


    public MiSurfaceTopologyExplicitI<Cell> source;
    private PolygonSurfaceCell reusableCell;

}
