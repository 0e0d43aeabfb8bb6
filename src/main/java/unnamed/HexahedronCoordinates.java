package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Class for handling hexahedron coordinates in a volume mesh.
 *
 * @param <T> The type that extends MiHexahedronTopologyExplicitIjk.
 * @param <G> The type that extends MiGeometryI.
 */
public class HexahedronCoordinates<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
		extends IjkGeometryBase<T> {

	/** The volume mesh containing hexahedron data. */
	private final MiVolumeMeshHexahedronIjk<T, G> volumeMesh;

	/** Helper class for coordinate mapping. */
	private final HexCell2 coordinateMapper;

	/**
	 * Constructor for HexahedronCoordinates.
	 *
	 * @param mesh The volume mesh to initialize with.
	 */
	public HexahedronCoordinates(MiVolumeMeshHexahedronIjk<T, G> mesh) {
		super(mesh);
		this.volumeMesh = mesh;
		this.coordinateMapper = new HexCell2();
	}

	/**
	 * Gets the combined timestamp of the mesh geometry and topology.
	 *
	 * @return The timestamp.
	 */
	@Override
	public long getTimeStamp() {
		return volumeMesh.getGeometry().getTimeStamp() + volumeMesh.getTopology().getTimeStamp();
	}

	/**
	 * Gets coordinates from a given element index.
	 *
	 * @param elementIndex The index of the element to get coordinates from.
	 * @return The coordinates as a double array.
	 */
	@Override
	public double[] getCoord(long elementIndex) {
		cellIndexer.toIjk(elementIndex, ijkBuffer);
		coordinateMapper.setCellNodesFromIndices(volumeMesh.getTopology(), ijkBuffer);
		return coordinateMapper.getCenter(volumeMesh.getGeometry());
	}
}
