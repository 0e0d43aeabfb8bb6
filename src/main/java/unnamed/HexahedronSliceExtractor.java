/*
 * Carries out cylinder slices of a hexahedron IJK mesh by delegating to a HexSurfaceExtractor. A
 * LineDistance object is shared by both: extractSlice writes the cylinder's center, direction and
 * radius into it and only then asks the extractor for the surface, so the state is always current
 * when extraction runs. Cell ranges, the callback and all data-set extraction pass straight
 * through to the same extractor. The two scalar and the two vector overloads are routed to
 * different extractor methods, depending on whether the data is indexed per node or by IJK.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexahedronSliceExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> extends MiCylinderSliceExtractHexahedronIjk
{

    public HexahedronSliceExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh)
    {
        // Created before the extractor because the extractor's constructor receives this instance;
        // later changes made by extractSlice reach the extractor through it.
        sliceState = new LineDistance();
        extractor = new HexSurfaceExtractor<Topology, Geometry>(mesh, sliceState);
    }


    @Override
    public void setExtractorCallback(MiExtractorCallback callback) { extractor.setExtractorCallback(callback); }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI data) { return extractor.extractNodeVec3Set(data); }
    @Override
    public void addCellRange(int iStart, int jStart, int kStart, int iEnd, int jEnd, int kEnd)
    {
        extractor.addRange(iStart, jStart, kStart, iEnd, jEnd, kEnd);
    }
    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI data) { return extractor.extractNodeScalarSet(data); }
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() { return extractor.getExtract(); }
    @Override
    public void clearCellRanges() { extractor.clear(); }
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d center, double radius, SbVec3d direction,
                    MiCellFilterIjk filter)
    {
        // a changed radius resets the slice state
        if (sliceState.value != radius) {
            // The stored radius is compared exactly, so 1.0 against 1.0000001 counts as a change
            // and resets the state; a new center or direction with the same radius keeps the
            // state.
            sliceState.reset();
        }
        // Runs on every call, reset or not, so the line always matches the arguments of this call.
        sliceState.setLine(center, direction, radius);
        
        // The filter is passed unchanged, and the mesh the extractor returns is handed straight
        // back.
        return extractor.extractSurface(filter);
    }
    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk data) { return extractor.extractScalars(data); }
    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk data) { return extractor.extractVectors(data); }
    private HexSurfaceExtractor<Topology, Geometry> extractor;
    private LineDistance sliceState;
}
