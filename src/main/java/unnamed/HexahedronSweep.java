package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Per cell flags of an IJK hexahedron mesh: the visited bit, and for each face
 * (0:K-, 1:K+, 2:I-, 3:I+, 4:J-, 5:J+) a bit set when the face is shared with a
 * visited neighbour of matching geometry, so only the unset faces bound the
 * visited cells.
 */
public abstract class HexahedronSweep extends CellFlagGrid {
	private static final int[][] FACE_OFFSETS = { { 0, 0, -1 }, { 0, 0, 1 }, { -1, 0, 0 }, { 1, 0, 0 }, { 0, -1, 0 }, { 0, 1, 0 } };

	// Sets n to the neighbour of cell c across the face; false when it lies outside the grid
	static boolean faceNeighbor(CellFlagGrid grid, int[] c, int face, int[] n) {
		for (int a = 0; a < 3; ++a)
			n[a] = c[a] + FACE_OFFSETS[face][a];
		return n[0] >= 0 && n[1] >= 0 && n[2] >= 0 && n[0] < grid.sizeI && n[1] < grid.sizeJ && n[2] < grid.sizeK;
	}

	// Adds the bits to the flags of cell c
	static void addFlags(CellFlagGrid grid, int[] c, int bits) {
		int[] axis = NeighborOffsets.offsetsFor(grid.getLayout());
		grid.flags[c[axis[0]]][c[axis[1]]][c[axis[2]]] |= (byte) bits;
	}

	public MiTopologyIjk topology;
	public MiTopologyIjk cellTopology;
	public long visitedCount;
	private boolean done;
	private double sparsity;
	private final DirtyTrackable[] cells = new DirtyTrackable[2];

	public HexahedronSweep(MiTopologyIjk topology) {
		this.topology = cellTopology = topology;
		timeStamp = -1;
	}

	public abstract void initCells(DirtyTrackable[] cells);

	public abstract boolean sameCellAs(DirtyTrackable probe, DirtyTrackable cache, byte direction);

	public abstract boolean isCurrent();

	public abstract void updateTimeStamp();

	public abstract StorageLayoutIJK getStorageLayout();

	// true when the full sweep is up to date with the mesh
	public boolean isDone() {
		return done && isCurrent();
	}

	// share of the cells left out by the last full sweep
	public double getSparsity() {
		return sparsity;
	}

	public int getVisitedCount() {
		return (int) visitedCount;
	}

	// number of visited cells
	public long countVisited() {
		long count = 0;
		for (byte[][] plane : flags)
			for (byte[] row : plane)
				for (byte f : row)
					if (isVisited(f))
						++count;
		return count;
	}

	/** Sweeps the cells of a range; the mask tells the flags the visited cells get. */
	public class SweepRange {
		public final int[] current = new int[3];
		private final int[] neighbor = new int[3];
		private final byte mask;
		private final int iBegin, iEnd, jBegin, jEnd, kBegin, kEnd;

		public SweepRange(byte mask, int iBegin, int iEnd, int jBegin, int jEnd, int kBegin, int kEnd) {
			this.mask = mask;
			this.iBegin = iBegin;
			this.iEnd = iEnd;
			this.jBegin = jBegin;
			this.jEnd = jEnd;
			this.kBegin = kBegin;
			this.kEnd = kEnd;
		}

		// Visits every live cell of the range
		public void advance() {
			resetFill(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK(), (byte) 0, getStorageLayout());
			if (cells[0] == null)
				initCells(cells);
			visitedCount = 0;
			boolean dead = topology.hasDeadCells();
			for (current[2] = kBegin; current[2] < kEnd; ++current[2])
				for (current[1] = jBegin; current[1] < jEnd; ++current[1])
					for (current[0] = iBegin; current[0] < iEnd; ++current[0])
						if (!dead || !topology.isDead(current[0], current[1], current[2]))
							advance(true);
			updateTimeStamp();
			done = mask == (byte) 0xFF;
			if (done)
				sparsity = 1 - (double) countVisited() / Math.max(1, getCellCount());
		}

		// Visits the current cell, hiding the faces it shares with the visited neighbours
		public void advance(boolean notify) {
			cells[0].markDirty(current);
			addFlags(HexahedronSweep.this, current, mask & (FLAG_MARKED | FLAG_UNSET_MIN));
			for (byte face = 0; face < 6; ++face) {
				if (!faceNeighbor(HexahedronSweep.this, current, face, neighbor) || !isVisited(neighbor))
					continue;
				cells[1].markDirty(neighbor);
				if (sameCellAs(cells[0], cells[1], face)) {
					addFlags(HexahedronSweep.this, current, 1 << face);
					addFlags(HexahedronSweep.this, neighbor, 1 << (face ^ 1));
				}
			}
		}
	}
}
