/*
 * Surface topology that stores five node indices per cell in a shared buffer, with cell n starting
 * at slot n*5, and hands out PolygonCell2 views into it.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

public class FiveNodeCellList extends SurfaceTopology2<MeXSurfaceCell> {

	public FiveNodeCellList() {
		
	}
	
	@Override
	public int nodesPerCell() {
		return 5;
	}


	public void addCell(int cellId, int... nodeIds) {
		// Without a buffer, adding a cell throws.
		if(cells == null) {
			throw new UnsupportedOperationException();
		}
		cells.setPosition(cellId*5);
		for(int node : nodeIds) {
			cells.put(node);
		}
	}
	
	
	
	@Override
	public MeXSurfaceCell getCell(long index) {
		if(cells == null) return null;
		return new PolygonCell2(cells, (int)index*5);
	}
	
}
