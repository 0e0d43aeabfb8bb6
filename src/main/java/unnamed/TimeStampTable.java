package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

import java.util.ArrayList;

/**
 * Surface cells collected from the input cells of one extraction: the facets of a volume cell,
 * or the surface cell itself; each keeps the id of its input cell.
 */
public class TimeStampTable extends NodeCellMeshBase<PolygonCell4> {
    private ArrayList<PolygonCell4> cells = new ArrayList<PolygonCell4>();
    private long endNodeId = 0;

    // starts a new collection
    public void next() {
        updateTimeStamp();
        cells.clear();
        endNodeId = 0;
    }

    public void addFacets(MiVolumeCell cell, long index) {
        int numFacets = cell.getNumFacets();
        for (int facet = 0; facet < numFacets; facet++)
            add(new VolumeFacetCell(cell, index, facet));
    }

    public <Cell extends MiSurfaceCell> void addSurfaceCell(MiSurfaceTopologyExplicitI<Cell> topology, long index) {
        add(new SurfaceCellView<Cell>(topology, index));
    }

    private void add(PolygonCell4 cell) {
        cells.add(cell);
        for (int i = 0; i < cell.getNumNodes(); i++)
            endNodeId = Math.max(endNodeId, cell.getNodeIndex(i) + 1);
    }

    @Override
    public long getNumCells() {
        return cells.size();
    }

    @Override
    public PolygonCell4 getCell(long i) {
        return cells.get((int)i);
    }

    @Override
    public long getEndNodeId() {
        return endNodeId;
    }

    @Override
    public long getInputCellIdI(long i) {
        return getCell(i).getCellId();
    }
}
