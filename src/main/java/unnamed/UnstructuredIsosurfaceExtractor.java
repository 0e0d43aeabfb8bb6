/*
 * Adapts an unstructured volume extractor to the isosurface extractor API by passing every call to
 * one UnstructuredVolumeExtractor built around the mesh given to the constructor. Surface isovalue
 * extraction, line isovalue extraction, scalar and vector data mapping and the progress callback
 * all pass through unchanged. getExtract returns whatever surface mesh that extractor currently
 * holds, so all extraction state lives there and this class keeps only the reference.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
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

public class UnstructuredIsosurfaceExtractor<Cell extends MiVolumeCell, 
Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
            extends MiIsosurfExtractUnstructured {
    
    /**
     * Created once in the constructor and never reassigned, so every call shares its state.
     */
    private UnstructuredVolumeExtractor<Cell, Topology, Geometry> extractor;
    
    public UnstructuredIsosurfaceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        extractor = new UnstructuredVolumeExtractor<Cell, Topology, Geometry>(mesh);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return extractor.getSurfaceMesh();
    }
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(double isoValue, MiScalardSetI scalarData, MiCellFilterI cellFilter) {
        return extractor.extractSurface(isoValue, scalarData, cellFilter);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI base) {
        return extractor.extractScalarSet(base);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI base) {
        return extractor.extractVec3Set(base);
    }

    /**
     * Line isovalue extraction uses a separate extractor method but the same extractor object as
     * the surface path.
     */
    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineIsovalue(double value, MiScalardSetI scalarSet, MiCellFilterI cellFilter) {
        return extractor.extractLineMesh(value, scalarSet, cellFilter);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        extractor.setExtractorCallback(callback);
    }

}
