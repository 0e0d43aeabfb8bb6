/*
 * Collects the edges that exactly one processed cell of a hexahedron IJK mesh uses. applyCell
 * counts each unmasked edge of a cell in edgeCounts, keyed by its two node indices, and
 * finishExtract copies the edges counted once into lineOutput along with the cell that first met
 * them. buildMesh reruns the extraction only when the topology, filter or geometry has changed.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.Map;

/**
 * Boundary edges of an IJK hexahedron mesh with explicit nodes: the edges,
 * keyed by their two node indices, are counted while processing and those
 * met once are copied to the line output.
 */
public class HexLineExtractor<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends AbstractCellExtractor<T> {

	private final NodeLineMesh lineOutput;
	private final HexCell2 hexCell = new HexCell2();
	private final MiVolumeMeshHexahedronIjk<T, G> hexMesh;
	private final long[] edgeNodes = new long[2];
	/**
	 * Lookup probe; once it is stored as a new key, a fresh probe replaces it so the stored key is
	 * never altered.
	 */
	private ScalarValue edgeKey = new ScalarValue();

	public HexLineExtractor(MiVolumeMeshHexahedronIjk<T, G> hexMesh) {
		super(hexMesh);
		lineMesh = lineOutput = new NodeLineMesh();
		this.hexMesh = hexMesh;
		this.cellStorage = HexahedronCellVisitor.createFromHexahedronIjk(hexMesh);
	}

	@Override
	public void applyCell(int[] ijk) {
		hexCell.setCellNodesFromIndices(hexMesh.getTopology(), ijk);
		// Linear cell index; with numCellsI 4 and planeCellCount 12, ijk (1, 2, 3) gives 1 + 8 +
		// 36 = 45.
		long cellId = ijk[0] + ijk[1] * this.numCellsI + ijk[2] * this.planeCellCount;
		for (int edge = 0; edge < CELL_EDGE_COUNT; ++edge) {
			// Skip edges masked out for this range.
			if ((faceMask & (1 << edge)) != 0)
				continue;
			hexCell.getEdgeNodes(edge, edgeNodes);
			edgeKey.set(edgeNodes[0], edgeNodes[1]);
			Integer count = edgeCounts.get(edgeKey);
			if (count != null) {
				edgeCounts.put(edgeKey, count + 1);
			} else {
				// Only the first cell that meets the edge keeps its id, and finishExtract passes
				// that id to addLine.
				edgeKey.setId(cellId);
				edgeCounts.put(edgeKey, 1);
				// Create a new key, since the old one is now stored in the map.
				edgeKey = new ScalarValue();
			}
		}
	}

	@Override
	public void finishExtract() {
		MiGeometryI geometry = hexMesh.getGeometry();
		for (Map.Entry<IdHolder, Integer> entry : edgeCounts.entrySet()) {
			if (entry.getValue() == 1) {
				// The cast holds because applyCell stores only ScalarValue keys.
				ScalarValue key = (ScalarValue) entry.getKey();
				lineOutput.addLine(geometry, key.get(0), key.get(1), key.getId());
			}
		}
	}

	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildMesh(MiCellFilterIjk filter) {
		// Both checks run before cache.update records the current topology, geometry and filter
		// for comparison on the next call.
		boolean topChanged = cache.isChanged(hexMesh.getTopology(), filter);
		boolean geomChanged = cache.isGeometryChanged(hexMesh.getGeometry());
		if (topChanged || geomChanged) {
			notifyBegin(geomChanged, topChanged, false);
			extract(filter);
			cache.update(hexMesh.getTopology(), hexMesh.getGeometry(), filter);
			notifyEnd(geomChanged, topChanged, false);
		}
		// When nothing has changed, the lines from the previous build are returned.
		return lineOutput;
	}

	@Override
	public StorageLayoutIJK getStorageLayout() {
		return hexMesh.getTopology().getStorageLayout();
	}
}
