/*
 * Presents an input surface mesh, either unstructured or curvilinear, as an extracted unstructured
 * surface mesh. It does this by pairing a topology wrapper with a geometry wrapper. Instances come
 * only from the two static factories, because the constructor is private. For unstructured input,
 * the geometry wrapper is sized from the topology's end node id at creation. syncEndNode copies
 * the current end node id of the wrapped topology into the geometry again.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class SurfaceMeshWrapper2 implements
		MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {
	private GeometryWrapper geometry;
	private MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology;
	
	private SurfaceMeshWrapper2(MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology, GeometryWrapper geometry) {
		this.topology = topology;
		this.geometry = geometry;
	}

	@Override
	public MeXGeometryI getGeometry() {
		return geometry;
	}

	@Override
	public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
		return topology;
	}

	public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> SurfaceMeshWrapper2 fromSurfaceMesh(
			MiSurfaceMeshUnstructured<C, T, G> mesh) {
		// The end node id is passed as a value read at this moment, so a later change reaches the
		// geometry only through syncEndNode.
		return new SurfaceMeshWrapper2(new SurfaceTopologyWrapper<C>(mesh.getTopology()), new GeometryWrapper(mesh.getGeometry(), mesh.getTopology().getEndNodeId()));
	}
	
	public void syncEndNode() {
		geometry.setSize(topology.getEndNodeId());
	}

	public static <T extends MiTopologyIj, G extends MiGeometryIj> SurfaceMeshWrapper2 fromCurvilinearMesh(MiSurfaceMeshCurvilinear<T, G> mesh) {
		// The curvilinear geometry wrapper is built from both the geometry and the topology, so no
		// separate size is passed.
		SurfaceCellIdMap topologyWrapper = new SurfaceCellIdMap(mesh.getTopology());
		GeometryWrapper geometry = new TopologyCellStore(mesh.getGeometry(), mesh.getTopology());
		return new SurfaceMeshWrapper2(topologyWrapper, geometry);
	}

}
