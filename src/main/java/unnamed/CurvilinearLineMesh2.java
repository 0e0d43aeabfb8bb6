/*
 * Presents a curvilinear line mesh as an unstructured line mesh by wrapping its topology in a
 * CurvilinearLineTopology and its geometry in a GeometryWrapper sized to that topology's end node
 * id. After the wrapped mesh changes, refresh() has the topology recompute first; the geometry
 * size then follows the new end node id.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * Unstructured view of a curvilinear line mesh that can be refreshed.
 */
public class CurvilinearLineMesh2
		implements
		RefreshableMesh<MeXLineCell,MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>,
        MeXLineMeshUnstructured<MeXLineCell,MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> {

	private CurvilinearLineTopology topology;
	private GeometryWrapper geometry;

	private MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> mesh;

	/**
	 * @param mesh
	 *            the mesh should already contain an input
	 */
	public CurvilinearLineMesh2(MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> mesh) {
		this.mesh = mesh;

		// The topology is built before the geometry because the geometry's size is read from
		// topology.getEndNodeId().
		topology = new CurvilinearLineTopology(mesh.getTopology());
		geometry = new GeometryWrapper(mesh.getGeometry(), topology
				.getEndNodeId());

	}

	@Override
	public void refresh() {
		topology.refresh();
		// This must come after topology.refresh(), or the geometry would keep the old end node id
		// as its size.
		geometry.setSize(topology.getEndNodeId());
	}

	public MiMesh getMesh() {
		return mesh;
	}

	@Override
	public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
		return topology;
	}

	@Override
	public MeXGeometryI getGeometry() {
		return geometry;
	}


}
