/*
 * Implements the library's IJK isosurface extractor interface by passing every call to a single
 * HexVolumeSurfaceExtractor2 built from the mesh. Cell ranges added or cleared here are passed
 * straight to that delegate. The delegate also builds the surface in extractIsovalue. getExtract
 * returns the delegate's surface mesh, and the scalar and vector methods map cell data through the
 * delegate's cell-based methods. Apart from the delegate, this class keeps no state, so every
 * result comes from the delegate.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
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

public class IsosurfaceExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends MiIsosurfExtractIjk {
    private HexVolumeSurfaceExtractor2<Topology, Geometry> extractor;


    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        // Unlike AbstractExtractor, this does not call super.setExtractorCallback; only the
        // delegate receives the callback.
        this.extractor.setExtractorCallback(callback);
    }


    @Override
    public void clearCellRanges() {
        // The library's clearCellRanges maps to the delegate's clear.
        extractor.clear();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(double isovalue, MiScalardSetIjk scalars, MiCellFilterIjk cellFilter){
        // The isovalue, scalar set and filter are passed on unchanged.
        return extractor.extractCellData(isovalue, scalars, cellFilter);
    }


    /**
     * The delegate is created once here and never replaced.
     */
    public IsosurfaceExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
        this.extractor = new HexVolumeSurfaceExtractor2<>(mesh);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
        return extractor.cellScalarSet(scalars);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return extractor.getSurfaceMesh();
    }


    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        extractor.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectors) {
        return extractor.cellVec3dSet(vectors);
    }
}
