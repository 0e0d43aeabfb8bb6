package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell extraction of an IJK hexahedron mesh with explicit nodes: each extracted
 * cell gives its six faces, shrunk toward its center by the factor.
 */
public class HexahedronCellExtractImpl<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends IjkMeshExtractor<T, G> {
	private final MiVolumeMeshHexahedronIjk<T, G> volume;
	private final HexahedronCellBuilder builder = new HexahedronCellBuilder();
	private final HexCell2 cell = new HexCell2();
	private double factor = 1;

	public HexahedronCellExtractImpl(MiVolumeMeshHexahedronIjk<T, G> mesh) {
		super(mesh);
		volume = mesh;
		extractedMesh = builder;
	}

	@Override
	public G createGeometry() {
		return volume.getGeometry();
	}

	@Override
	public StorageLayoutIJK getStorageLayout() {
		return volume.getTopology().getStorageLayout();
	}

	private void loadCell(int i, int j, int k) {
		MiHexahedronTopologyExplicitIjk topo = volume.getTopology();
		cell.setCellNodes(topo, i, j, k);
		cell.setTimeStamp(i + (long) j * topo.getNumCellsI() + (long) k * topo.getNumCellsI() * topo.getNumCellsJ());
	}

	// appends a cell to the extract
	@Override
	public void addCellValue(int i, int j, int k, long index, double value) {
		loadCell(i, j, k);
		builder.extractCell(cell, volume.getGeometry(), value);
	}

	@Override
	public void addCell(int i, int j, int k, long outIndex) {
		addCellValue(i, j, k, outIndex, factor);
	}

	// writes again the nodes of the extracted cell number nodeNum
	@Override
	public void addNodeValue(int i, int j, int k, int nodeNum, double value) {
		loadCell(i, j, k);
		builder.writeCell(cell, nodeNum, volume.getGeometry(), value);
	}

	@Override
	public void applyCellValue(int i, int j, int k, long index, double value) {
		addNodeValue(i, j, k, (int) index, value);
	}

	@Override
	public void applyCell(int i, int j, int k, long newIndex) {
		addNodeValue(i, j, k, (int) newIndex, factor);
	}

	private void extractCells(List<int[]> cells, double threshold) {
		factor = threshold;
		builder.reset();
		builder.beginFullBuild(cells.size() * 6);
		long index = 0;
		for (int[] c : cells)
			addCellValue(c[0], c[1], c[2], index++, threshold);
		builder.endBuild();
	}

	// extracts the live accepted cells of the first range
	@Override
	public void processCells(double threshold, MiCellFilterIjk filter) {
		int[] lower = { 0, 0, 0 }, upper = { topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK() };
		if (!ranges.isEmpty()) {
			lower = ranges.get(0).getLower();
			upper = ranges.get(0).getUpper();
		}
		List<int[]> cells = new ArrayList<int[]>();
		for (int k = lower[2]; k < upper[2]; ++k)
			for (int j = lower[1]; j < upper[1]; ++j)
				for (int i = lower[0]; i < upper[0]; ++i)
					if (!(topology.hasDeadCells() && topology.isDead(i, j, k)) && (filter == null || filter.acceptCell(i, j, k)))
						cells.add(new int[] { i, j, k });
		extractCells(cells, threshold);
	}

	// extracts the selected cells
	@Override
	public void prepareCells(double threshold, MiCellFilterIjk filter) {
		List<int[]> cells = new ArrayList<int[]>();
		for (IjkIndex c : selectedCells)
			cells.add(new int[] { c.iIndex, c.jIndex, c.kIndex });
		extractCells(cells, threshold);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterIjk filter) {
		return extractByValue(factor, filter);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(int[] cellIndices, double factor, MiCellFilterIjk filter) {
		return extractCellSelection(cellIndices, factor, filter);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return getExtractedMesh();
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetI scalars) {
		return wrapScalarSet(scalars);
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
		return extractPerCellScalars(scalars);
	}

	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vectors) {
		return wrapVectorSet(vectors);
	}

	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectors) {
		return extractPerCellVectors(vectors);
	}

	public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
		addRange(iMin, jMin, kMin, iMax, jMax, kMax);
	}

	public void clearCellRanges() {
		clear();
	}
}
