/*
 * Extracts a cylindrical slice surface from a vertex-hexahedron IJK mesh. It hands a shared
 * LineDistance to a VertexHexahedronSurfaceExtractor, which runs the extraction and keeps the
 * result. extractSlice first writes the cylinder axis and radius into that shared state, then
 * extracts over the given cell filter. Scalar and vector extraction, cell ranges, the callback and
 * getExtract all pass straight through to the same extractor.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractIjk;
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

public class CylinderSliceExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk>
        extends MiCylinderSliceExtractIjk {

    private VertexHexahedronSurfaceExtractor<Topology, Geometry> extractor;
    /**
     * The extractor receives this same object at construction, so the axis and radius written here
     * are seen through it.
     */
    private LineDistance sliceState;

    public CylinderSliceExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {

        sliceState = new LineDistance();
        extractor = new VertexHexahedronSurfaceExtractor<>(mesh, sliceState);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {

        extractor.setExtractorCallback(callback);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractSlice(SbVec3d origin, double aRadius, SbVec3d end, MiCellFilterIjk cellSet) {

        // The state is reset only when aRadius differs exactly, as a double, from
        // sliceState.value. With an equal radius the existing state is kept, and only setLine
        // below updates it.
        if(sliceState.value != aRadius)
            sliceState.reset();
        sliceState.setLine(origin, end, aRadius);

        return extractor.extractSurface(cellSet);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3dSetIjk) {
        return extractor.extractVectors(vec3dSetIjk);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSetIjk) {
        return extractor.extractScalars(scalarSetIjk);
    }

    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        extractor.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public void clearCellRanges() {
        extractor.clear();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return extractor.getExtract();
    }
}
