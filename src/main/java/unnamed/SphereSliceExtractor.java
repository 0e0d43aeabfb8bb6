package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * This class can be used to extract node or cell based values on a sphere slice of an unstructured mesh
 * @param <Cell> The type of the mesh's cells
 * @param <Topology> The type of the mesh's topology
 * @param <Geometry> The type of the mesh's geometry
 */
public class SphereSliceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends MiSphereSliceExtractUnstructured {
    /**
     * All extraction work is forwarded here; this class only adapts the
     * MiSphereSliceExtractUnstructured API.
     */
    private IsosurfaceExtractor2<Cell, Topology, Geometry> delegate;
    /**
     * A single instance is reused, so each extractSlice overwrites its point and value.
     */
    private PointDistance sphere;

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI data) {
        // Forwarded as is; the result depends on the delegate's state after the last extractSlice.
        return delegate.extractVectors(data);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return delegate.getSurface();
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI data) {
        return delegate.extractScalars(data);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d point, double radius, MiCellFilterI cellFilter) {
        // The point and value must be set before extraction, because the delegate extracts the
        // surface from this field.
        sphere.setPointAndValue(point, radius);
        return delegate.extractSurface(sphere, cellFilter);
    }

    /**
     * Constructor
     * @param mesh The mesh on which to perform this sphere slice extraction
     */
    public SphereSliceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        super();
        delegate = new IsosurfaceExtractor2<>(mesh);
        sphere = new PointDistance();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        // The callback goes to the delegate, which does the actual extraction.
        delegate.setCallback(callback);
    }
}
