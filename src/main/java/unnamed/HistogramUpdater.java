package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class HistogramUpdater<Cell extends MiVolumeCell> extends AbstractVolumeExtract<Cell> {

	public HistogramUpdater(MiVolumeTopologyExplicitI<Cell> source) {
		super(source);
	}
	
	@Override
	public void addFace(long nodeIndex, long selector, long nodePosition, int edge) {	
		stats.set(nodeIndex, selector);
		stats.setCellId(nodePosition);
		stats.count = edge;
		
		int t0 = cells3.size();
		IndexHolder dup = cells3.addOrGet(stats);
		int t1 = cells3.size();
		
		// Is this a new entry?
		if(t1 > t0) {
			stats = new IndexHolder();
		} else if(dup.count != edge || dup.getCellId() != nodePosition) {			
			// leave the duplicated entry in place for future comparison
		} else {
			// all three are the same, remove this element from the list
			cells3.remove(dup);
		}
		
	}
}
