/*
 * Holds polygon cells in a Vector and tracks endNodeId as one past the highest node id in use.
 * addCell numbers a new cell's nodes consecutively from endNodeId, so addCell(3) then addCell(4)
 * gives nodes 0 to 2 and 3 to 6 with endNodeId 7, while addCellNodes takes the given ids and
 * raises endNodeId to fit them. clearAll, also reached through resetAll, empties everything and
 * is, besides the constructor, the only place that refreshes the time stamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Vector;

public class SurfaceTopology extends SurfaceTopologyBase<MeXSurfaceCell>
		implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell> {

	public long timeStamp;
	private int endNodeId;
	private Vector<PolygonCell3> cells;
	private int mappedCount;
	
	public void addCell(int numNodes) {
        final int[] array = new int[numNodes];
        int n = this.endNodeId;
        for (int i = 0; i < array.length; ++i, ++n) {
            array[i] = n;
        }
        this.endNodeId += numNodes;
        this.cells.add(new PolygonCell3(array));
    }
	
	public void addCellNodes(final int[] array) {
        for (final int n : array) {
            final int n2 = n + 1;
            if (n2 > this.endNodeId) {
                this.endNodeId = n2;
            }
        }
        this.cells.add(new PolygonCell3(array));
    }
	
	public SurfaceTopology() {
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.endNodeId = 0;
        this.cells = new Vector<PolygonCell3>();
        this.mappedCount = 0;
    }

	  public void resetAll() {
	        this.clearAll();
	    }
	  
	@Override
	public long getNumCells() {
		return this.cells.size();
	}

	@Override
	public long getEndNodeId() {
		return this.endNodeId;
	}

	@Override
	public long getTimeStamp() {
		return this.timeStamp;
	}
	
	@Override
	public boolean hasInputCellMapping() {
		// Each setInputCellId call adds one to the count, even for a cell already mapped; with no
		// cells the test is 0 == 0 and holds.
		return mappedCount == cells.size();
	}

	@Override
	public MeXSurfaceCell getCell(long i) {
		return cells.get((int) i);
	}

	public void clearAll() {
		this.cells.clear();
		this.endNodeId = 0;
		this.mappedCount = 0;
		this.timeStamp = MxTimeStamp.getTimeStamp();
	}

	public void setInputCellId(long futureOutputCell, long inputCellId) {
		cells.get((int) futureOutputCell).setCellId(inputCellId);
		mappedCount++;
	}

	public void onUpdate() {
	}

	@Override
	public long getInputCellIdI(long cellId) {
		return cells.get((int) cellId).getCellId();
	}

	@Override
	public long getInputCellIdJ(long cellId) {
		return -1;
	}

	@Override
	public long getInputCellIdK(long cellId) {
		return -1;
	}
}
