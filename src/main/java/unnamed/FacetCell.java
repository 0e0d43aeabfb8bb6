/*
 * Keeps a polygon cell's node ids in a growable list next to the volume cell it came from; node
 * count and node lookup read that list instead of anything held by PolygonCell4.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell that keeps its parent volume cell and a list of node indices.
 */
public class FacetCell extends PolygonCell4 
{	
	public MiVolumeCell volumeCell;
	public List<Long> nodeIds;

	@Override
	public int getNumNodes() {
		return nodeIds.size();
	}

	public FacetCell(MiVolumeCell cell, long cellId, List<Long> nodes) {
		super(cellId);
		this.volumeCell = cell;
		// Copies the passed list, so later changes to the caller's list do not reach this cell.
		this.nodeIds = new ArrayList<Long>(nodes);
	}
	
	public FacetCell(MiVolumeCell cell, long cellId) {
		super(cellId);
		this.volumeCell = cell;
		this.nodeIds = new ArrayList<Long>();
	}


	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(ArrayFactory.transformString(""));
		int n = nodeIds.size();
		// Each id except the last is followed by the text from transformString, then the last id
		// is appended only when the list is not empty.
		for (int i = 0; i < n - 1; ++i) {
			sb.append(nodeIds.get(i));
			sb.append(ArrayFactory.transformString(""));
		}
		if (n > 0) sb.append(nodeIds.get(n - 1));
		sb.append(ArrayFactory.transformString(""));
		return sb.toString();
	}
	/**
	 * @return the volumeCell
	 */
	public MiVolumeCell getVolumeCell()
	{
		return this.volumeCell;
	}
	@Override
	public long getNodeIndex(int i) {
		return nodeIds.get(i);
	}
}
