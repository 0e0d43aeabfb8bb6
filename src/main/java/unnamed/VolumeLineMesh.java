/*
 * Extracts isovalue lines from an unstructured volume mesh by specializing LineIsovalueExtractor.
 * The constructor pairs the input mesh with a VolumeCellCursor over its topology. Each override
 * only calls the superclass version, republishing scalar and vector extraction, range editing and
 * line retrieval under the concrete type.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class VolumeLineMesh<
        Cell extends MiVolumeCell,
        Topology extends MiVolumeTopologyExplicitI<Cell>,
        Geometry extends MiGeometryI>
        extends LineIsovalueExtractor<Cell, Topology, Geometry> {
    public VolumeLineMesh(
            MiVolumeMeshUnstructured<Cell, Topology, Geometry> inputMesh
    ) {
        // The cursor is built from the same topology as the mesh passed alongside it, so cell
        // indices agree between them.
        super(inputMesh, new VolumeCellCursor(inputMesh.getTopology()));
    }

    @Override
    public MeXScalardSetI extractScalars(MiScalardSetI scalars) {
        return super.extractScalars(scalars);
    }

    @Override
    public MeXVec3dSetI extractVectors(MiVec3dSetI vectors) {
        return super.extractVectors(vectors);
    }

    @Override
    public void addRange(long start, long end) {
        super.addRange(start, end);
    }

    @Override
    public void clearRanges() {
        super.clearRanges();
    }

    /**
     * Returns the superclass's line mesh unchanged.
     */
    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLines() {
        return super.getLines();
    }

}
