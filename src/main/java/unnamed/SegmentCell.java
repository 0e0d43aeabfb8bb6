package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * A two-node cell of a volume topology.
 * 
 * @param <Cell> the cell type in the topology
 */
public class SegmentCell<Cell extends MiVolumeCell> extends AbstractVolumeCursor<Cell> {
	private long firstNode;
	private long secondNode;
	
	public SegmentCell(MiVolumeTopologyExplicitI<Cell> topology, long cellId, long node0, long node1) {
		super(topology, cellId);
		firstNode = node0;
		secondNode = node1;
	}
	
	@Override
	public long getNodeIndex(int index) {
		if (index == 0) {
			return firstNode;
		} else if (index == 1) {
			return secondNode;
		}
		return -1L;
	}

	@Override
	public int getNumNodes() {
		return 2;
	}
}
