/*
 * Presents a source surface mesh through a SubsetSurfaceTopology built over the source topology,
 * while sharing the source's geometry object. selectCells passes a filter and cell map to that
 * topology, which then decides which cells the wrapper exposes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceMeshWrapper<C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI>
        implements MiSurfaceMeshUnstructured<C, SubsetSurfaceTopology<C>, G> {

    private G geometry;
    private SubsetSurfaceTopology<C> topology;

    @Override
    public G getGeometry() {
        return this.geometry;
    }

    /**
     * Both arguments go straight to the subset topology, so later getTopology calls reflect the
     * new selection.
     */
    public void selectCells(MiCellFilterI cellFilter, long[] cellMap) {
        topology.setFilterAndRange(cellFilter, cellMap);
    }

    @Override
    public SubsetSurfaceTopology<C> getTopology() {
        return topology;
    }

    public SurfaceMeshWrapper(MiSurfaceMeshUnstructured<C, T, G> source) {
        this.geometry = source.getGeometry();
        this.topology = new SubsetSurfaceTopology<C>(source.getTopology());
    }
}
