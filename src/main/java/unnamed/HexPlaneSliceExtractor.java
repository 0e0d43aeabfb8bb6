/*
 * Slices a vertex-hexahedron IJK mesh with a plane by passing every operation to a
 * VertexHexahedronSurfaceExtractor. That extractor shares one DirectionField with this class.
 * extractSlice writes the plane normal and distance into the shared field before asking the inner
 * extractor for the surface, so the field is how the slice parameters reach it. Cell ranges, the
 * callback and data-set extraction pass straight through unchanged.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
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

public class HexPlaneSliceExtractor<Topology extends MiTopologyIjk,Geometry extends MiGeometryHexahedronIjk> extends MiPlaneSliceExtractIjk
{
    /**
     * This is the same object handed to the inner extractor in the constructor, so changing it
     * here changes what that extractor slices.
     */
    private DirectionField sliceParams;
    private VertexHexahedronSurfaceExtractor<Topology,Geometry> extractor;

    @Override
    public void setExtractorCallback(MiExtractorCallback callback)
    {
        extractor.setExtractorCallback(callback);
    }


    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk miscalardsetijk)
    {
        return extractor.extractScalars(miscalardsetijk);
    }

    public HexPlaneSliceExtractor(MiVolumeMeshVertexHexahedronIjk<Topology,Geometry> mesh)
    {
        sliceParams = new DirectionField();
        extractor = new VertexHexahedronSurfaceExtractor<Topology,Geometry>(mesh, sliceParams);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> getExtract()
    {
        return extractor.getExtract();
    }

    @Override
    public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK)
    {
        extractor.addRange(beginI, beginJ, beginK, endI, endJ, endK);
    }

    @Override
    public void clearCellRanges()
    {
        extractor.clear();
    }


    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectors)
    {
        return extractor.extractVectors(vectors);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> extractSlice(SbVec3d normal, double distance, MiCellFilterIjk micellfilterijk)
    {
        // The field is reset only when the distance differs from the stored value. A new normal
        // with an equal distance skips the reset and only overwrites the direction.
        if(sliceParams.value != distance)
            sliceParams.reset();
        sliceParams.setDirection(normal, distance);
        // Returns whatever the inner extractor builds for the field's current direction and
        // distance, restricted by the given cell filter.
        return extractor.extractSurface(micellfilterijk);
    }


}
