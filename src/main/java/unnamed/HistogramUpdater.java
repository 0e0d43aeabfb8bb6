package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class HistogramUpdater<Cell extends MiVolumeCell> extends AbstractVolumeExtract<Cell> {

	public HistogramUpdater(MiVolumeTopologyExplicitI<Cell> source) {
		super(source);
	}
	
	@Override
	public void addFace(long nodeA, long nodeB, long cellId, int faceIndex) {	
		pendingEdge.set(nodeA, nodeB);
		pendingEdge.setCellId(cellId);
		pendingEdge.faceIndex = faceIndex;
		
		int t0 = edges.size();
		IndexHolder dup = edges.addOrGet(pendingEdge);
		int t1 = edges.size();
		
		// Is this a new entry?
		if(t1 > t0) {
			pendingEdge = new IndexHolder();
		} else if(dup.faceIndex != faceIndex || dup.getCellId() != cellId) {			
			// leave the duplicated entry in place for future comparison
		} else {
			// all three are the same, remove this element from the list
			edges.remove(dup);
		}
		
	}
}
