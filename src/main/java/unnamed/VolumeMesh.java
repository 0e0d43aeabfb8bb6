/*
 * Cell extractor for unstructured volume meshes; its only setup is an UnstructuredScalarSet built
 * over the given mesh and assigned as its extractor.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class VolumeMesh<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends UnstructuredCellExtractor<Cell, Topology, Geometry> {
    public VolumeMesh(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        this.extractor = new UnstructuredScalarSet(mesh);
    }
}
