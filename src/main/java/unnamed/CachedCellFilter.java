package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class CachedCellFilter extends TimeStampCache {

	/*
	 * Remembers the threshold and data time stamp the cell
	 * list was last built for, to avoid recomputing it.
	 */
	private double threshold;
	private long lastStamp = -1;
	
	public CachedCellFilter(MiTopology topology, MiGeometry geometry) {
		super(topology, geometry);
		// random start value, so the first check almost surely reports a change
		threshold = Math.random();
	}
	
	public boolean isStale(MiDataSet data) {
		return lastStamp != data.getTimeStamp();
	}
	
	public boolean needsUpdate(double threshold, MiDataSet data) {
		return (this.threshold != threshold) || isStale(data);
	}
	
	public void update(double threshold, MiDataSet data, MiCellFilter cells) {
		snapshot(cells);
		this.threshold = threshold;
		this.lastStamp = data.getTimeStamp();
	}
}
