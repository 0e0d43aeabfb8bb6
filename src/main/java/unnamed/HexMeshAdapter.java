package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * Surface mesh extractor for hexahedron IJK meshes, using a hexahedron
 * surface mesh builder.
 * 
 * @param <Topology>
 *            the type of volume topology
 * @param <Geometry>
 *            the type of geometry
 */
public class HexMeshAdapter<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> extends SurfaceMeshExtractor<Topology> {
	/**
	 * Create a new hexahedron surface extractor.
	 * 
	 * @param mesh
	 *            the volume mesh to use
	 */
	public HexMeshAdapter(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
		super(mesh, mesh.getGeometry());
		builder = new HexVolumeSurfaceMesh<>(mesh);
	}	

	public MeXVec3dSetI interpolateVectors(MiVec3dSetI data) {
		return ((HexVolumeSurfaceMesh) builder).convertVec3dSet(data);
	}

	public MeXScalardSetI interpolateScalars(MiScalardSetI data) {
		return ((HexVolumeSurfaceMesh) builder).convertScalarSet(data);
	}	
}
