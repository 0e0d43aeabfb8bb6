package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Cell cursor of an IJK mesh used by the point probes and the streamline
 * extractors; subclasses set the cellFinder of their mesh kind.
 */
public class CellLocator<InputTopology extends MiTopologyIjk> extends CellInterpolatorBase<InputTopology> {

	public CellLocator(MiMeshIjk<InputTopology> mesh) {
		super(mesh);
		sample = new double[8];
	}

	// Forgets the current cell
	public void invalidate() {
		cellIndex[0] = cellIndex[1] = cellIndex[2] = -1;
	}

	// Restricts the search to the given cell range
	public void setSliceBounds(int iBegin, int jBegin, int kBegin, int iEnd, int jEnd, int kEnd) {
		ranges.clear();
		addRange(iBegin, jBegin, kBegin, iEnd, jEnd, kEnd);
	}
}
