package unnamed;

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
 * Extracts surfaces from volume meshes.
 *
 * @param <Cell> the volume cell type
 * @param <Topology> the volume topology type
 * @param <Geometry> the geometry type
 */
public class VolumeSurfaceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends VolumeCellSelector<Cell, Topology, Geometry> {

    /** The surface extractor. */
    public SurfaceMeshTransformer<Cell> surfaceExtractor;

    /**
     * Extracts vectors from the given vector set.
     *
     * @param vectorSet the vector set to extract vectors from
     * @return the extracted vector set
     */
    public MeXVec3dSetI extractVectors(MiVec3dSetI vectorSet) {
        return surfaceExtractor.createVec3dSet(vectorSet);
    }

    /**
     * Constructs a volume surface extractor for a given volume mesh.
     *
     * @param volumeMesh the volume mesh to extract surfaces from
     */
    public VolumeSurfaceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> volumeMesh) {
        super(volumeMesh);
        surfaceExtractor = new SurfaceMeshTransformer<Cell>(volumeMesh.getTopology());
    }

    /**
     * Passes the mesh geometry to the surface extractor.
     */
    @Override
    public void rebuild() {
        surfaceExtractor.updateCoords(mesh.getGeometry());
    }

    /**
     * Collects facets from the given filter.
     *
     * @param filter the cell filter
     * @return the surface mesh of collected facets
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> collectFacets(MiCellFilterI filter) {
        selectCells(filter);
        return surfaceExtractor;
    }

    /**
     * Extracts scalars from the given scalar set.
     *
     * @param scalarSet the scalar set to extract scalars from
     * @return the extracted scalar set
     */
    public MeXScalardSetI extractScalars(MiScalardSetI scalarSet) {
        return surfaceExtractor.createScalarSet(scalarSet);
    }

    /**
     * Gets the surface mesh.
     *
     * @return the extracted surface mesh
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurface() {
        return surfaceExtractor;
    }

    /**
     * Executes the surface extraction for a given request.
     *
     * @param request the request containing the cells to extract
     * @return the ID of the end node in the surface topology
     */
    @Override
	public long execute(VolumeCellMesh<Cell, Topology, Geometry> request) {
        surfaceExtractor.buildFromSurface(helper, request);
        return surfaceExtractor.getTopology().getEndNodeId();
    }
}
