package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Remembers what a cell extraction was made from: the time stamps, the
 * threshold (shrink factor) and the cells asked for, null when all the cells
 * of the ranges were extracted.
 */
public class ThresholdIndexFilter<K> extends TimeStampTracker {
	private double threshold = Double.NaN;
	private SortedSet<K> indices = null;

	public void reset() {
		invalidate();
		indices = null;
	}

	public boolean isTopologyChanged(MiTopology topology, MiCellFilter filter) {
		return isChanged(topology, filter);
	}

	public boolean hasIndices() {
		return indices != null;
	}

	public boolean thresholdChanged(double value) {
		return value != threshold;
	}

	// true when the value or the last one shrinks the cells to points
	public boolean isDegenerate(double value) {
		return value == 0 || threshold == 0;
	}

	public boolean indicesChanged(SortedSet<K> cells) {
		return indices == null || !indices.equals(cells);
	}

	public void initThreshold(MiTopology topology, MiGeometry geometry, double value, MiCellFilter filter) {
		update(topology, geometry, filter);
		threshold = value;
		indices = null;
	}

	public void init(MiTopology topology, MiGeometry geometry, SortedSet<K> cells, double value, MiCellFilter filter) {
		initThreshold(topology, geometry, value, filter);
		indices = new TreeSet<K>(cells);
	}
}
