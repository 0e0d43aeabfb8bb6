/*
 * Accepts each cell the wrapped topology does not mark dead. It reports the topology's time stamp
 * as its own, so users of the filter see a change whenever the topology changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public class TopologyCellFilter implements MiCellFilterI {
	
	private MiTopologyI topology;
	
	@Override
	public long getTimeStamp() {
		return topology.getTimeStamp();
	}

	@Override
	public boolean acceptCell(long iCell) {
		return !topology.isDead(iCell);
	}

	public TopologyCellFilter(MiTopologyI topology) {
		this.topology = topology;
	}

}
