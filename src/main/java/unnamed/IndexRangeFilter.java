package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Remembers what a cell extraction was made from: the time stamps, the
 * threshold (shrink factor) and the cells asked for, null when all the
 * accepted cells were extracted.
 */
public class IndexRangeFilter<K> extends TimeStampCache {
	private double threshold = Double.NaN;
	private SortedSet<K> indices = null;

	public IndexRangeFilter(MiTopology topology, MiGeometry geometry) {
		super(topology, geometry);
	}

	public boolean filterChanged(MiCellFilter filter) {
		return isTopologyOrFilterChanged(filter);
	}

	// true when all the extracted cells must be moved: the geometry changed
	public boolean isAllCells() {
		return isGeometryChanged();
	}

	public boolean thresholdChanged(double value) {
		return value != threshold;
	}

	public boolean hasIndices() {
		return indices != null;
	}

	public boolean indicesChanged(SortedSet<K> cells) {
		return indices == null || !indices.equals(cells);
	}

	public void setThreshold(double value, MiCellFilter filter) {
		snapshot(filter);
		threshold = value;
		indices = null;
	}

	public void setIndexRange(SortedSet<K> cells, double value, MiCellFilter filter) {
		setThreshold(value, filter);
		indices = new TreeSet<K>(cells);
	}
}
