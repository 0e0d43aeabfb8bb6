package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class VolumeCellTopology extends CellListTopology<MiVolumeCell>
									 implements CellLookup, 
									 			MiVolumeTopologyExplicitI<MiVolumeCell> 
{
	private CellNodeTopology cellGrid;
	/**
	 * Scratch triple shared by getCell(long) and isDead(long); each call overwrites it, so calls
	 * from several threads on one instance would overwrite each other's indices.
	 */
	private int[] ijkBuffer;
	
	public IjkIndexer ijkMap;
	
	@Override
	public MiVolumeCell getCell(long theId) {
		ijkMap.toIjk(theId, ijkBuffer);
		return cellGrid.getCell(ijkBuffer[0], ijkBuffer[1], ijkBuffer[2]);
	}
		
	public String getCellName(int i, int j, int k) {
		return this.cellGrid.getCellName(i, j, k);
	}

	@Override
	public boolean isDead(long cellId) {
		this.ijkMap.toIjk(cellId, ijkBuffer);
		return this.cellGrid.isDead(ijkBuffer[0], ijkBuffer[1], ijkBuffer[2]);
	}

	@Override
	public long getTimeStamp() {
		return cellGrid.getTimeStamp();
	}
		
	@Override
	public MiVolumeCell getCell(int i, int j, int k) {
		return cellGrid.getCell(i, j, k);
	}

	@Override
	public int getNumCellsI() {
		return cellGrid.getNumCellsI();
	}

	public void resetIndexMap() {
		this.ijkMap.setDimensions(cellGrid.getNumCellsI(), cellGrid.getNumCellsJ());
	}
	
	@Override
	public long getBeginNodeId() {
		return cellGrid.getBeginNodeId();
	}

	@Override
	public boolean isDead(int i, int j, int k) {
		return cellGrid.isDead(i, j, k);
	}

	/**
	 * The indexer's slice size times the K count, e.g. a 4 by 5 slice with 3 layers gives 60
	 * cells.
	 */
	@Override
	public long getNumCells() {
		return ijkMap.sliceSize * cellGrid.getNumCellsK();
	}

	@Override
	public int getNumCellsJ() {
		return cellGrid.getNumCellsJ();
	}

	@Override
	public long getEndNodeId() {
		return cellGrid.getEndNodeId();
	}

	@Override
	public int getNumCellsK() {		
		return cellGrid.getNumCellsK();
	}

	@Override
	public boolean hasDeadCells() {
		return cellGrid.hasDeadCells();
	}
	
	public VolumeCellTopology(MiTopologyIjk topology) {
		this.cellGrid = new CellNodeTopology(topology);
		this.ijkMap = new IjkIndexer(topology.getNumCellsI(), topology.getNumCellsJ());
		this.ijkBuffer = new int[3];
	}	
}
