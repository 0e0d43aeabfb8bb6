package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class HistogramUpdater<Cell extends MiVolumeCell> extends AbstractVolumeExtract<Cell> {

	public HistogramUpdater(MiVolumeTopologyExplicitI<Cell> source) {
		super(source);
	}
	
	@Override
	public void addFace(long nodeA, long nodeB, long cellId, int faceIndex) {	
		stats.set(nodeA, nodeB);
		stats.setCellId(cellId);
		stats.count = faceIndex;
		
		int t0 = cells3.size();
		IndexHolder dup = cells3.addOrGet(stats);
		int t1 = cells3.size();
		
		// Is this a new entry?
		if(t1 > t0) {
			stats = new IndexHolder();
		} else if(dup.count != faceIndex || dup.getCellId() != cellId) {			
			// leave the duplicated entry in place for future comparison
		} else {
			// all three are the same, remove this element from the list
			cells3.remove(dup);
		}
		
	}
}
