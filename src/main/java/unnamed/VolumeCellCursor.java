package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * Find cells matching faces in a volume topology.
 *
 * @param <Cell> The type of cells in the volume mesh.
 */

public class VolumeCellCursor<Cell extends MiVolumeCell> extends AbstractVolumeExtract<Cell> {
	
	@Override
	public void addFace(long nodeA, long nodeB, long cellId, int faceIndex) {
		pendingEdge.set(nodeA, nodeB);
		pendingEdge.setCellId(cellId);
		// Try to find a matching face id.
		pendingEdge.faceIndex = faceIndex;
		int size = edges.size();
		IndexHolder current = edges.addOrGet(pendingEdge);
		size = edges.size() - size;
		// The index was not found and has been inserted.
		if (size > 0) {
			// Create a new one.
			pendingEdge = new IndexHolder();
		} else if (current.faceIndex == faceIndex || current.getCellId() != cellId) {
			edges.remove(current);
		}
	}

	/**
	 * Create a new instance of the class, using a volume topology as a source.
	 * 
	 * @param topology the source topology for cell data.
	 */
	public VolumeCellCursor(MiVolumeTopologyExplicitI<Cell> topology) {
		super(topology);
	}
}
