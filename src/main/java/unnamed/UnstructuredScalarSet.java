/*
 * Cached unstructured mesh subclass that, for a given cell index, looks the cell up in the mesh
 * topology and hands it, with its index, to the inherited timeStamps facet collector.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class UnstructuredScalarSet<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends CachedUnstructuredMesh<Cell, Topology, Geometry> {
    private MiVolumeTopologyExplicitI<Cell> topology;

    @Override
    public void applyToCell(long index, double value) {
        Cell cell = topology.getCell(index);
        timeStamps.addFacets(cell, index);
    }

    public UnstructuredScalarSet(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        super(mesh);
        // The topology is read once at construction, so later cell lookups all use this instance.
        topology = mesh.getTopology();
    }
}
