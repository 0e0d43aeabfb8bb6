package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * Locate points in an unstructured volume mesh.
 * 
 * @param <Cell>
 *            the cell type in the mesh
 * @param <Topology>
 *            the topology type in the mesh
 * @param <Geometry>
 *            the geometry type in the mesh
 */
public class UnstructuredVolumeMesh<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends MeshLocator<Cell, Topology, Geometry> {

	/**
	 * Create a mesh cursor for the given mesh.
	 * 
	 * @param mesh
	 *            the mesh to use as reference.
	 */
	public UnstructuredVolumeMesh(
			MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
		super(mesh);
		locator = new VolumeCellLocator<Cell, Topology, Geometry>(mesh);

	}
}
