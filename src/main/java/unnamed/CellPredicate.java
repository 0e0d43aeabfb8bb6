package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

/**
 * Cell flags of a cell filter: an accepted cell has the visited bit and, for
 * each face with an accepted neighbour, the face bit; a rejected cell has none.
 */
public class CellPredicate extends CellFlagGrid {
	private final MiCellFilterIjk filter;
	private double weight = 1;

	public CellPredicate(MiCellFilterIjk filter) {
		this.filter = filter;
	}

	public boolean isActive() {
		return filter != null;
	}

	// share of the accepted cells
	public double getWeight() {
		return weight;
	}

	public boolean accept(int[] ijk) {
		return filter == null || isVisited(ijk);
	}

	public byte flagsAt(int[] ijk) {
		return filter == null ? (byte) 0xFF : getFlags(ijk);
	}

	public void reset(int sizeI, int sizeJ, int sizeK, StorageLayoutIJK layout) {
		if (filter == null)
			return;
		resetFill(sizeI, sizeJ, sizeK, (byte) 0, layout);
		int[] c = new int[3], n = new int[3];
		long accepted = 0;
		for (c[2] = 0; c[2] < sizeK; ++c[2])
			for (c[1] = 0; c[1] < sizeJ; ++c[1])
				for (c[0] = 0; c[0] < sizeI; ++c[0]) {
					if (!filter.acceptCell(c[0], c[1], c[2]))
						continue;
					++accepted;
					setVisited(c);
					markInvalid(c);
					for (byte face = 0; face < 6; ++face)
						if (!HexahedronSweep.faceNeighbor(this, c, face, n) || filter.acceptCell(n[0], n[1], n[2]))
							HexahedronSweep.addFlags(this, c, 1 << face);
				}
		weight = (double) accepted / Math.max(1, getCellCount());
	}
}
