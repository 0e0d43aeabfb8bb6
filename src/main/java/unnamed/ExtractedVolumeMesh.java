/*
 * Wraps an unstructured volume mesh in GeometryCache2 and keeps a SurfaceMeshTransformer built on
 * the source topology, which setExtractedTopology refills from an extracted surface topology using
 * the inherited helper.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public
class ExtractedVolumeMesh<
        CellT extends MiCell,
        TopologyT extends MiTopologyExplicitI<CellT>,
        GeometryT extends MiGeometryI>
extends GeometryCache2<CellT, TopologyT, GeometryT>
{
    public ExtractedVolumeMesh(MiMeshUnstructuredI<CellT, TopologyT, GeometryT> src ) {
        super(src);
        extractedCells = new SurfaceMeshTransformer<CellT>(src.getTopology());
    }

    public SurfaceMeshTransformer<CellT>    extractedCells;

    public <ExtractedCell extends MeXSurfaceCell>
    void setExtractedTopology(MeXSurfaceTopologyExplicitI<ExtractedCell> src) {
        // Refills the single transformer made in the constructor instead of creating a new one, so
        // references to extractedCells stay valid.
        extractedCells.buildFromSurface(helper, src);
    }


}
