/*
 * Surface topology kept as a list of polygon cells, each holding its node ids and the input cell
 * it came from. reserveCells and reset take a new time stamp but addCell does not, so the stamp
 * changes when a rebuild starts and not once per cell. The node range starts at 0 and its end is
 * set by the caller through setEndNodeId.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

public class ListSurfaceTopology extends SurfaceTopologyBase<MeXSurfaceCell> implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell> {
	private ArrayList<PolygonCell> cells = new ArrayList<PolygonCell>();
	private long timeStamp = MxTimeStamp.getTimeStamp();
	private int beginNodeId = 0;
	private int endNodeId = 0;

	public void reserveCells(int numCells) {
		cells.ensureCapacity(numCells);
		timeStamp = MxTimeStamp.getTimeStamp();
	}
	
	public void addCell(long[] nodeIds, long inputCellId) {
		cells.add(new PolygonCell(nodeIds, inputCellId));		
	}
		
	public void trimCells() {
		cells.trimToSize();
	}
	
	@Override
	public long getInputCellIdI(long surfaceCellId) {		
		return cells.get((int)surfaceCellId).getCellId();
	}

	@Override
	public long getInputCellIdJ(long surfaceCellId) {
		return -1;
	}

	@Override
	public long getInputCellIdK(long surfaceCellId) {
		return -1;
	}

	@Override
	public long getNumCells() {		
		return cells.size();
	}

	@Override
	public boolean hasInputCellMapping() {
		return true;
	}

	public void setEndNodeId(int endId) {
		this.endNodeId = endId;
	}

	@Override
	public long getEndNodeId() {
		return endNodeId;
	}

	@Override
	public long getBeginNodeId() {
		return beginNodeId;
	}
	
	@Override
	public long getTimeStamp() {
		return timeStamp;
	}

	@Override
	public MeXSurfaceCell getCell(long cellId) {
		return cells.get((int)cellId);
	}

	/**
	 * Empties the cells and node range and takes a new time stamp, so data stored against the old
	 * topology stamp is seen as stale.
	 */
	public void reset() {			
		cells.clear();		
		timeStamp = MxTimeStamp.getTimeStamp();
		beginNodeId = 0;
		endNodeId = 0;
	}
}
