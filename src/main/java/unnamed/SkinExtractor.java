/*
 * Implements the library's IJK skin extractor interface by forwarding every call to a single
 * HexVolumeExtractor built from the mesh. extractSkin asks it to build the surface over cells that
 * pass the filter, and getExtract returns its surface mesh. Scalar and vector sets are mapped onto
 * that surface per cell. Cell ranges added or cleared here are held only by the delegate, since
 * this class keeps no other state. Because the delegate field is never reassigned, ranges and the
 * last surface belong to one object for the extractor's whole life.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class SkinExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends MiSkinExtractIjk {
    private HexVolumeExtractor<Topology, Geometry> delegate;


    public SkinExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
        delegate = new HexVolumeExtractor<>(mesh);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        // Only the delegate receives the callback; the superclass method is not called.
        delegate.setExtractorCallback(callback);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return delegate.getSurfaceMesh();
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
        // Uses the delegate's per-cell mapping rather than a per-node one.
        return delegate.extractScalarPerCell(scalars);
    }

    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        delegate.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public void clearCellRanges() {
        delegate.clear();
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectors) {
        return delegate.extractVec3PerCell(vectors);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterIjk cellFilter) {
        // The filter is passed through unchanged to buildSurfaceAll.
        return delegate.buildSurfaceAll(cellFilter);
    }
}
