package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public abstract class AbstractVolumeCursor<Cell extends MiVolumeCell> extends AbstractLineCell {	
	public MiVolumeTopologyExplicitI<Cell> topology;	

	public Cell getCurrentCell() {
		return topology.getCell(nodeId);
	} 
	
	@Override
	public double getLength(MiGeometryI geometry) {
		throw new UnsupportedOperationException();
	}
			
	public AbstractVolumeCursor(MiVolumeTopologyExplicitI<Cell> topology, long nodeId) {
		super(nodeId);
		this.topology = topology;
	}

}
