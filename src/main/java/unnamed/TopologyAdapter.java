/*
 * Exposes a plain topology as an extracted topology. Cell counts, dead flags, names and time
 * stamps are forwarded. Each cell is declared to map back to the input cell with the same id.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * Adapt a topology to an extracted topology.
 */
public class TopologyAdapter implements MeXTopologyI {
	private MiTopologyI topology;
	
	
	public TopologyAdapter(MiTopologyI topology) {
		this.topology = topology;
	}

	@Override
	public boolean hasDeadCells() {
		return topology.hasDeadCells();
	}

	@Override
	public long getTimeStamp() {
		return topology.getTimeStamp();
	}

	@Override
	public boolean isDead(long id) {
		return topology.isDead(id);
	}

	@Override
	public long getNumCells() {
		return topology.getNumCells();
	}

	@Override
	public boolean hasInputCellMapping() {
		// Each cell maps to the input cell with the same id.
		return true;
	}
	
	@Override
	public long getInputCellIdI(long id) {
		return id;
	}

	@Override
	public long getInputCellIdJ(long id) {
		return -1;
	}

	@Override
	public long getInputCellIdK(long id) {
		return -1;
	}

	@Override
	public String getCellName(long index) {
		return topology.getCellName(index);
	}
}
