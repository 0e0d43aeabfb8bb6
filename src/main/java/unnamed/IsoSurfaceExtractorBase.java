/*
 * Builds an isosurface from the hexahedra of an IJK mesh. extractIsoSurface walks the selected
 * cells, fetches each cell's eight node values, and decomposes the cell into cut polygons in the
 * shared contours buffer; processCell, which subclasses supply, then adds those polygons to
 * isoSurface between begin and finish. Scalar and vector data are then mapped onto the result
 * through the wrap methods. updateData refills a target only when its stored time-stamp keys no
 * longer match the surface topology and the source.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Isosurface of the hexahedra of an IJK mesh. Each hexahedron is split into six
 * tetrahedra around its diagonal 0-6, so that neighbour cells cut their common
 * faces alike, and each tetrahedron gives a triangle or a quadrangle.
 */
public abstract class IsoSurfaceExtractorBase<Topology extends MiTopologyIjk, Edge extends DoubleProperty>
		extends CellRangeSelection<Topology> {
	/**
	 * Each row lists four corner indices, 0 to 7, into the cell's node values. Every tetrahedron
	 * contains nodes 0 and 6, and consecutive rows share a face (0, x, 6).
	 */
	private static final int[][] TETRAHEDRA = { { 0, 1, 2, 6 }, { 0, 2, 3, 6 }, { 0, 3, 7, 6 }, { 0, 7, 4, 6 }, { 0, 4, 5, 6 }, { 0, 5, 1, 6 } };
	// even permutations of the tetrahedron nodes starting with the nodes above the value
	private static final int[][] LONE = { { 0, 1, 2, 3 }, { 1, 0, 3, 2 }, { 2, 3, 0, 1 }, { 3, 2, 1, 0 } };
	/**
	 * These are the six 2-element subsets of {0, 1, 2, 3}, each followed by its complement. Any
	 * two-bit mask therefore matches exactly one row, so the lookup in computeContours always
	 * finds a pair.
	 */
	private static final int[][] PAIRS = { { 0, 1, 2, 3 }, { 0, 2, 3, 1 }, { 0, 3, 1, 2 }, { 1, 2, 0, 3 }, { 1, 3, 2, 0 }, { 2, 3, 0, 1 } };

	public IsoSurfaceMesh<Edge> isoSurface;
	public CachedCellFilter scratch;
	public int numCellsI;
	public long planeCellCount;
	/**
	 * Up to six polygons, each taking at most 9 ints (a count and 4 node pairs), plus one
	 * terminating 0 gives 55 ints. The buffer is reused from cell to cell.
	 */
	private final int[] contours = new int[6 * 9 + 1];

	public IsoSurfaceExtractorBase(MiMeshIjk<Topology> mesh) {
		super(mesh);
	}

	public abstract StorageLayoutIJK getStorageLayout();

	/** Adds to the isosurface the polygons of a cell (see IsoSurfaceMesh.addContours). */
	public abstract void processCell(int[] ijk, int[] contours, double[] levels, double isoValue);

	@Override
	public void onRangesChanged() {
		// scratch may be null, so the cached filter is invalidated only when one is present.
		if (scratch != null)
			scratch.invalidate();
	}

	// Cuts the accepted live cells of the first range by the iso value of the node values
	public void extractIsoSurface(double isoValue, ValueTransfer sampler, MiCellFilterIjk filter) {
		// With no ranges the whole grid is scanned; otherwise only the first range is scanned,
		// with upper bounds exclusive.
		MiTopologyIjk topology = mesh.getTopology();
		numCellsI = topology.getNumCellsI();
		planeCellCount = (long) numCellsI * topology.getNumCellsJ();
		int[] lower = { 0, 0, 0 };
		int[] upper = { numCellsI, topology.getNumCellsJ(), topology.getNumCellsK() };
		if (!ranges.isEmpty()) {
			lower = ranges.get(0).getLower();
			upper = ranges.get(0).getUpper();
		}
		boolean dead = topology.hasDeadCells();
		double[] levels = new double[8];
		int[] ijk = new int[3];
		// The capacity guess is the cell count to the power two thirds, since a surface grows like
		// an area; 100x100x100 cells give 10000.
		isoSurface.begin((int) Math.pow(planeCellCount * topology.getNumCellsK(), 0.6666666666666666));
		for (ijk[2] = lower[2]; ijk[2] < upper[2]; ++ijk[2])
			for (ijk[1] = lower[1]; ijk[1] < upper[1]; ++ijk[1])
				for (ijk[0] = lower[0]; ijk[0] < upper[0]; ++ijk[0]) {
					// isDead is queried only when the topology reports dead cells, and a null
					// filter accepts every cell.
					if ((dead && topology.isDead(ijk[0], ijk[1], ijk[2])) || (filter != null && !filter.acceptCell(ijk[0], ijk[1], ijk[2])))
						continue;
					sampler.transfer(ijk, levels);
					// processCell runs only when at least one tetrahedron is cut.
					if (computeContours(levels, isoValue))
						processCell(ijk, contours, levels, isoValue);
				}
		isoSurface.finish();
	}

	/**
	 * A node counts as above only when its value is strictly greater than the iso value, so nodes
	 * equal to it count as below. With one or three nodes above, the single odd node yields a
	 * triangle; the vertex order is reversed between the two cases. For example, if only corner 2
	 * of {0,1,2,6} is above, lone is 2, p is {2,3,0,1}, and the output is 3, 2,6, 2,1, 2,0. Two
	 * nodes above yield a quadrangle over the four straddling edges. Zero or four nodes above
	 * yield nothing.
	 */
	private boolean computeContours(double[] levels, double isoValue) {
		int n = 0;
		for (int[] tet : TETRAHEDRA) {
			int above = 0, mask = 0;
			for (int v = 0; v < 4; ++v)
				if (levels[tet[v]] > isoValue) {
					++above;
					mask |= 1 << v;
				}
			if (above == 1 || above == 3) {
				int lone = Integer.numberOfTrailingZeros(above == 1 ? mask : ~mask & 15);
				int[] p = LONE[lone];
				int[] order = above == 1 ? new int[] { p[1], p[3], p[2] } : new int[] { p[1], p[2], p[3] };
				contours[n++] = 3;
				for (int v : order) {
					contours[n++] = tet[p[0]];
					contours[n++] = tet[v];
				}
			} else if (above == 2) {
				int[] p = null;
				for (int[] pair : PAIRS)
					if (mask == ((1 << pair[0]) | (1 << pair[1])))
						p = pair;
				// edges a-c, b-c, b-d, a-d
				int[] quad = { p[0], p[2], p[1], p[2], p[1], p[3], p[0], p[3] };
				contours[n++] = 4;
				for (int v : quad)
					contours[n++] = tet[v];
			}
		}
		// The trailing 0 tells IsoSurfaceMesh.addContours where the list ends; it returns false
		// when no tetrahedron was cut.
		contours[n] = 0;
		return n > 0;
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
		return isoSurface;
	}

	public MeXScalardSetI wrapScalarSet(MiScalardSetI scalars) {
		ScalarDataSetImpl set = isoSurface.getScalarSet(scalars, scalars.getBinding());
		updateData(new ScalarFieldView(scalars), set);
		return set;
	}

	public MeXVec3dSetI wrapVec3dSet(MiVec3dSetI vectors) {
		Vec3dDataSet set = isoSurface.getVec3Set(vectors, vectors.getBinding());
		updateData(new Vec3dDataView(vectors), set);
		return set;
	}

	public MeXScalardSetI cellScalarSet(MiScalardSetIjk scalars) {
		// Only per-cell data is accepted; any other binding throws UnsupportedOperationException.
		if (scalars.getBinding() != DataBinding.PER_CELL)
			throw new UnsupportedOperationException();
		MiTopologyIjk topology = mesh.getTopology();
		return wrapScalarSet(new FilteredScalarSet(scalars, topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK()));
	}

	public MeXVec3dSetI cellVec3dSet(MiVec3dSetIjk vectors) {
		if (vectors.getBinding() != DataBinding.PER_CELL)
			throw new UnsupportedOperationException();
		MiTopologyIjk topology = mesh.getTopology();
		return wrapVec3dSet(new IndexedVec3Set(vectors, topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK()));
	}

	private <DataT, DataSet extends MiDataSetI> void updateData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> set) {
		// The keys are stored only after fillData returns. If the fill throws, the keys stay
		// unmatched and the next call tries again.
		if (!set.hasKeys(isoSurface.getTopology().getTimeStamp(), source.getTimeStamp())) {
			notifyBegin(false, false, true);
			isoSurface.fillData(source, set);
			set.setKeys(isoSurface.getTopology().getTimeStamp(), source.getTimeStamp());
			notifyEnd(false, false, true);
		}
	}
}
