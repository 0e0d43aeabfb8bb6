/*
 * Implements plane slicing of an unstructured volume mesh by delegating to an
 * IsosurfaceExtractor2. extractSlice and extractLineSlice load the normal and value into one
 * shared DirectionField. They then pass it, with the cell filter, to the extractor's surface or
 * line extraction. Data sets and the callback are forwarded to the same extractor.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class VolumePlaneSlicer<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
    extends MiPlaneSliceExtractUnstructured
{
    private IsosurfaceExtractor2<Cell, Topology, Geometry> sliceExtractor;
    /**
     * A single DirectionField is reused by both slice methods, and each call overwrites its
     * direction before extracting.
     */
    private DirectionField planeHelper;

    @Override
    public void setExtractorCallback(MiExtractorCallback callback)
    {
        this.sliceExtractor.setCallback(callback);
    }

    public VolumePlaneSlicer(MiVolumeMeshUnstructured<Cell, Topology, Geometry> volumeMesh)
    {
        sliceExtractor = new IsosurfaceExtractor2<Cell, Topology, Geometry>(volumeMesh);
        planeHelper = new DirectionField();
    }

    /**
     * Field extraction goes through the same extractor instance that the slice methods use.
     */
    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI baseData)
    {
        return sliceExtractor.extractScalars(baseData);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract()
    {
        return sliceExtractor.getSurface();
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI values)
    {
        return sliceExtractor.extractVectors(values);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(
        SbVec3d normal,
        double value,
        MiCellFilterI selection
    )
    {
        // setDirection must run before extraction so the extractor sees this call's plane, not the
        // previous one.
        planeHelper.setDirection(normal, value);
        return sliceExtractor.extractSurface(planeHelper, selection);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSlice(
        SbVec3d normal,
        double value,
        MiCellFilterI selection
    )
    {
        planeHelper.setDirection(normal, value);
        // This uses the same shared DirectionField as extractSlice, just loaded with this call's
        // normal and value.
        return sliceExtractor.extractLines(planeHelper, selection);
    }
}
