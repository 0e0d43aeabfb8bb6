/*
 * Presents any topology as a chain of line cells, where cell id joins node id to node id + 1. Cell
 * counts, dead flags and time stamps come from the wrapped topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

/**
 * Converts a topology as a line mesh topology.
 */
public class LineCellIterator extends AbstractLineTopology3<MiLineCell> {
	private TwoNodeLineCell cell;
	private MiTopologyI topology;
	private long endNodeId;
	
	
	public LineCellIterator(MiTopologyI topology) {
		this.topology = topology;
		cell = new TwoNodeLineCell(0L, 0L);
		endNodeId = 0L;
		// With N cells the chain runs from node 0 to node N, so the end node id is N + 1; an empty
		// topology keeps 0.
		if (this.topology.getNumCells() > 0L) {
			endNodeId = this.topology.getNumCells() + 1L;
		}
	}
	
	@Override
	public boolean hasDeadCells() {
		return topology.hasDeadCells();
	}

	@Override
	public long getTimeStamp() {
		return topology.getTimeStamp();
	}

	@Override
	public MiLineCell getCell(long id) {
		// The same cell object is refilled and returned on every call, so read its nodes before
		// asking for another cell.
		cell.setNodes(id, id + 1L);
		return cell;
	}

	@Override
	public long getEndNodeId() {
		return endNodeId;
	}
	
	/**
	 * The end node id is computed only here and in the constructor, so call this after the wrapped
	 * topology's cell count changes.
	 */
	public void updateEndNode() {
		endNodeId = topology.getNumCells();
		if (endNodeId > 0L) {
			endNodeId += 1L;
		}
	}

	@Override
	public boolean isDead(long id) {
		return topology.isDead(id);
	}

	@Override
	public long getNumCells() {
		return topology.getNumCells();
	}

}
