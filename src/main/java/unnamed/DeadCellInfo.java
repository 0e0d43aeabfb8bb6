package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

// The cells that a cell filter leaves out of an extraction
public class DeadCellInfo {
	private final CellPredicate predicate;

	public DeadCellInfo(MiCellFilterIjk filter) {
		predicate = new CellPredicate(filter);
	}

	public void reset(int sizeI, int sizeJ, int sizeK, StorageLayoutIJK layout) {
		predicate.reset(sizeI, sizeJ, sizeK, layout);
	}

	public boolean isEmpty() {
		return !predicate.isActive();
	}

	public CellPredicate getPredicate() {
		return predicate;
	}
}
