package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell extraction of an IJK hexahedron mesh: each extracted cell gives its six
 * faces, shrunk toward its center by the factor. The subclasses load a cell and
 * write its faces with their builder.
 */
public abstract class HexCellSetExtractor<T extends MiTopologyIjk, G extends MiGeometry> extends IjkMeshExtractor<T, G> {
	public double factor = 1;

	public HexCellSetExtractor(MiMeshIjk<T> mesh) {
		super(mesh);
	}

	// resets the builder and starts a build of cellCount cells
	public abstract void beginCells(int cellCount);

	// number of cell (i, j, k), kept as its time stamp
	public static long cellId(MiTopologyIjk topo, int i, int j, int k) {
		return i + (long) j * topo.getNumCellsI() + (long) k * topo.getNumCellsI() * topo.getNumCellsJ();
	}

	@Override
	public void addCell(int i, int j, int k, long outIndex) {
		addCellValue(i, j, k, outIndex, factor);
	}

	@Override
	public void applyCellValue(int i, int j, int k, long index, double shrinkFactor) {
		rewriteCell(i, j, k, (int) index, shrinkFactor);
	}

	@Override
	public void applyCell(int i, int j, int k, long newIndex) {
		rewriteCell(i, j, k, (int) newIndex, factor);
	}

	private void extractCells(List<int[]> cells, double shrinkFactor) {
		factor = shrinkFactor;
		beginCells(cells.size());
		long index = 0;
		for (int[] c : cells)
			addCellValue(c[0], c[1], c[2], index++, shrinkFactor);
		extractedMesh.endBuild();
	}

	// extracts the live accepted cells of the first range
	@Override
	public void processCells(double shrinkFactor, MiCellFilterIjk filter) {
		IjkRange range = ranges.isEmpty() ? new IjkRange(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK()) : ranges.get(0);
		List<int[]> cells = new ArrayList<int[]>();
		// numbers the cells in the order collectCellValues rewrites them
		range.forEachIndex(new IndexVisitor() {
			@Override
			public void visit(int[] c) {
				if (!(topology.hasDeadCells() && topology.isDead(c[0], c[1], c[2])) && (filter == null || filter.acceptCell(c[0], c[1], c[2])))
					cells.add(c.clone());
			}
		}, getStorageLayout());
		extractCells(cells, shrinkFactor);
	}

	// extracts the selected cells
	@Override
	public void prepareCells(double shrinkFactor, MiCellFilterIjk filter) {
		List<int[]> cells = new ArrayList<int[]>();
		for (IjkIndex c : selectedCells)
			cells.add(new int[] { c.iIndex, c.jIndex, c.kIndex });
		extractCells(cells, shrinkFactor);
	}
}
