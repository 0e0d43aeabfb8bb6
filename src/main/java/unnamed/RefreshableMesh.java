/*
 * Adds a single refresh operation to the library's unstructured mesh interface, so holders of such
 * a mesh can ask it to update.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * An unstructured mesh that can be told to refresh.
 */
public interface RefreshableMesh<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
	extends MiMeshUnstructuredI<Cell,Topology,Geometry> {

	void refresh();
}
