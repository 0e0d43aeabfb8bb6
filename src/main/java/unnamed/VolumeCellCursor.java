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
		stats.set(nodeA, nodeB);
		stats.setCellId(cellId);
		// Try to find a matching face id.
		stats.count = faceIndex;
		int size = cells3.size();
		IndexHolder current = cells3.addOrGet(stats);
		size = cells3.size() - size;
		// The index was not found and has been inserted.
		if (size > 0) {
			// Create a new one.
			stats = new IndexHolder();
		} else if (current.count == faceIndex || current.getCellId() != cellId) {
			cells3.remove(current);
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
