/*
 * Provides the unstructured grid plane slice extractor interface by forwarding every call to one
 * SliceMesh adapter built from the input mesh. Slicing, scalar and vector interpolation, the
 * extracted mesh and the callback all go through that adapter.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiGridPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

public class SliceExtractor2<
     Cell extends MiVolumeCell,
     Topology extends MiVolumeTopologyExplicitI<Cell>,
     Geometry extends MiGeometryI> extends MiGridPlaneSliceExtractUnstructured
{
    /**
     * Created once in the constructor and never replaced, so every call shares the same adapter.
     */
    private SliceMesh<Cell, Topology, Geometry> adapter;

    @Override
    public MeXScalardSetIj extractScalarSet(MiScalardSetI inputScalars) {
        return adapter.interpolateScalars(inputScalars);
    }

    @Override
    public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> getExtract() {
        return adapter.getMesh();
    }

    public SliceExtractor2(MiVolumeMeshUnstructured<Cell, Topology, Geometry> inputMesh) {
        adapter = new SliceMesh<>(inputMesh);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback iCallbackObject) {
        adapter.setExtractorCallback(iCallbackObject);
    }

    @Override
    public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> extractGrid(SbVec3d normal, double distance, double step, MiCellFilterI filter) {
        // Normal, distance, step and filter pass unchanged to the adapter, which returns the
        // surface mesh.
        return adapter.sliceAt(normal, distance, step, filter);
    }

    @Override
    public MeXVec3dSetIj extractVec3Set(MiVec3dSetI inputVectors) {
        return adapter.interpolateVectors(inputVectors);
    }
}
