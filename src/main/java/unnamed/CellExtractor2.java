/*
 * Declares the surface-extraction interface for curvilinear IJ meshes: extracting a filtered
 * surface and mapping scalar sets onto it. The create factory hides the concrete type, returning a
 * CurvilinearSurfaceExtractor bound to the given mesh so callers depend only on this abstract
 * class.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class CellExtractor2 extends CallbackExtractor implements MiExtractorIj {
    public abstract MeXScalardSetI extractScalar(MiScalardSetIj scalars);

    /**
     * The cell filter decides which IJ cells take part in the extracted unstructured surface.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(MiCellFilterIj cellFilter);

    public static <T extends MiTopologyIj, G extends MiGeometryIj>
    CellExtractor2 create(MiSurfaceMeshCurvilinear<T, G> mesh) {
        return new CurvilinearSurfaceExtractor<>(mesh);
    }
}
