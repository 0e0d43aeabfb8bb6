/*
 * Extracts a slab of an IJK mesh by reducing it to a single cell range and handing that range to
 * builder. builder builds the surface and maps per-cell vectors and scalars onto it. Only the
 * first range added through addCellRange limits the slab; extractSlab reads no later range.
 * builder must be assigned before setExtractorCallback or any extraction, since each of these
 * calls reaches it.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Slab extraction of an IJK mesh: the skin of the cells whose index along a
 * dimension is in [index, index + thickness), within the first cell range;
 * a zero thickness gives the faces of the layer at index.
 */
public class SurfaceMeshExtractor<Topology extends MiTopologyIjk> extends CellRangeSelection<Topology> {
	public MeshExtractor<Topology> builder;

	public SurfaceMeshExtractor(MiMeshIjk<Topology> mesh, MiGeometry geometry) {
		super(mesh);
	}

	@Override
	public void onRangesChanged() {
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		super.setExtractorCallback(callback);
		// The callback is forwarded so the builder, which does the extraction, reports to the same
		// callback.
		builder.setExtractorCallback(callback);
	}

	public void addCellRange(int i1, int j1, int k1, int i2, int j2, int k2) {
		addRange(i1, j1, k1, i2, j2, k2);
	}

	public void clearCellRanges() {
		clear();
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlab(int index, int thickness, Dimension dimension, MiCellFilterIjk filter) {
		MiTopologyIjk topology = mesh.getTopology();
		// With no range, the slab may span the whole grid; upper bounds are cell counts and are
		// excluded.
		int[] lower = { 0, 0, 0 }, upper = { topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK() };
		if (!ranges.isEmpty()) {
			// Cloned so that narrowing dimension d below leaves the stored range unchanged.
			lower = ranges.get(0).getLower().clone();
			upper = ranges.get(0).getUpper().clone();
		}
		int d = dimension.ordinal();
		// The range along d is cut to [index, index + thickness). For example, a range [0, 4) with
		// index 1 and thickness 2 gives [1, 3).
		lower[d] = Math.max(lower[d], index);
		upper[d] = Math.min(upper[d], index + thickness);
		// For index 5 and thickness 1 on a 4-cell dimension, lower becomes 5 and upper 4, so both
		// move to Integer.MAX_VALUE and the range holds no cell. A zero thickness at index 2
		// leaves [2, 2) untouched, which asks the builder for that layer.
		if (upper[d] < lower[d] || upper[d] == lower[d] && thickness > 0) // the slab misses the cells: past the end of the grid, an empty slab
			lower[d] = upper[d] = Integer.MAX_VALUE;
		// The builder's ranges are replaced on each call, so it sees only this one range.
		builder.ranges.clear();
		builder.addRange(lower[0], lower[1], lower[2], upper[0], upper[1], upper[2]);
		return builder.buildSurface(filter, true);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return builder.getSurfaceMesh();
	}

	public MeXVec3dSetI interpolateVectors(MiVec3dSetIjk vectors) {
		return builder.extractVec3PerCell(vectors);
	}

	public MeXScalardSetI interpolateScalars(MiScalardSetIjk scalars) {
		return builder.extractScalarPerCell(scalars);
	}
}
