/*
 * Cursor over one input volume cell, handled as a line cell. getCurrentCell looks the cell up in
 * the volume topology by the inherited inputCellId, and getLength is the Euclidean distance
 * between the coordinates of node indices 0 and 1.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public abstract class AbstractVolumeCursor<Cell extends MiVolumeCell> extends AbstractLineCell {	
	public MiVolumeTopologyExplicitI<Cell> topology;	

	public Cell getCurrentCell() {
		return topology.getCell(inputCellId);
	} 
	
	@Override
	public double getLength(MiGeometryI geometry) {
		// Only the first two nodes count, e.g. (0,0,0) and (3,4,0) give a length of 5.
		double[] s = geometry.getCoord(getNodeIndex(0));
		double[] e = geometry.getCoord(getNodeIndex(1));
		return MathUtils.getVectorLength(new double[] { s[0] - e[0], s[1] - e[1], s[2] - e[2] });
	}
			
	public AbstractVolumeCursor(MiVolumeTopologyExplicitI<Cell> topology, long inputCellId) {
		super(inputCellId);
		this.topology = topology;
	}

}
