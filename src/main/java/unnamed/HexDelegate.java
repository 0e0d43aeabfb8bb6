package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Cell extraction of an IJK vertex hexahedron mesh: each extracted cell gives
 * its six faces, shrunk toward its center by the factor.
 */
public class HexDelegate<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends IjkMeshExtractor<T, G> {
	private final MiVolumeMeshVertexHexahedronIjk<T, G> volume;
	private final HexahedronBuilder builder = new HexahedronBuilder();
	private final HexCell hexCell = new HexCell();
	private double factor = 1;

	public HexDelegate(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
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
		return volume.getGeometry().getStorageLayout();
	}

	private void loadCell(int i, int j, int k) {
		hexCell.loadCell(volume.getGeometry(), i, j, k);
		hexCell.setTimeStamp(i + (long) j * topology.getNumCellsI() + (long) k * topology.getNumCellsI() * topology.getNumCellsJ());
	}

	// appends a cell to the extract
	@Override
	public void addCellValue(int i, int j, int k, long index, double value) {
		loadCell(i, j, k);
		builder.setVector(hexCell, value);
	}

	@Override
	public void addCell(int i, int j, int k, long outIndex) {
		addCellValue(i, j, k, outIndex, factor);
	}

	// writes again the nodes of the extracted cell number nodeNum
	@Override
	public void addNodeValue(int i, int j, int k, int nodeNum, double value) {
		loadCell(i, j, k);
		builder.setVectorComponent(hexCell, nodeNum, value);
	}

	@Override
	public void applyCellValue(int i, int j, int k, long index, double value) {
		addNodeValue(i, j, k, (int) index, value);
	}

	@Override
	public void applyCell(int i, int j, int k, long newIndex) {
		addNodeValue(i, j, k, (int) newIndex, factor);
	}

	// extracts the live accepted cells of the first range
	@Override
	public void processCells(double threshold, MiCellFilterIjk filter) {
		factor = threshold;
		HexCell.setNodeOrder(volume.getGeometry().getCellStorageLayout());
		HexCell.setFaceTable(volume.getGeometry().getCellStorageLayout());
		int[] lower = { 0, 0, 0 }, upper = { topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK() };
		if (!ranges.isEmpty()) {
			lower = ranges.get(0).getLower();
			upper = ranges.get(0).getUpper();
		}
		java.util.List<int[]> cells = new java.util.ArrayList<int[]>();
		for (int k = lower[2]; k < upper[2]; ++k)
			for (int j = lower[1]; j < upper[1]; ++j)
				for (int i = lower[0]; i < upper[0]; ++i)
					if (!(topology.hasDeadCells() && topology.isDead(i, j, k)) && (filter == null || filter.acceptCell(i, j, k)))
						cells.add(new int[] { i, j, k });
		builder.reset();
		builder.beginBuild(cells.size());
		long index = 0;
		for (int[] c : cells)
			addCellValue(c[0], c[1], c[2], index++, threshold);
		builder.endBuild();
	}

	// extracts the selected cells
	@Override
	public void prepareCells(double threshold, MiCellFilterIjk filter) {
		factor = threshold;
		HexCell.setNodeOrder(volume.getGeometry().getCellStorageLayout());
		HexCell.setFaceTable(volume.getGeometry().getCellStorageLayout());
		builder.reset();
		builder.beginBuild(selectedCells.size());
		long index = 0;
		for (IjkIndex c : selectedCells)
			addCellValue(c.iIndex, c.jIndex, c.kIndex, index++, threshold);
		builder.endBuild();
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCellAt(int[] ijk, double factor, MiCellFilterIjk filter) {
		return extractCellSelection(ijk, factor, filter);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCellRanges(double factor, MiCellFilterIjk filter) {
		return extractByValue(factor, filter);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return getExtractedMesh();
	}

	public MeXScalardSetI extractScalars(MiScalardSetIjk scalars) {
		return extractPerCellScalars(scalars);
	}

	public MeXVec3dSetI extractVectors(MiVec3dSetIjk vectors) {
		return extractPerCellVectors(vectors);
	}

	public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
		addRange(iMin, jMin, kMin, iMax, jMax, kMax);
	}

	public void clearCellRanges() {
		clear();
	}
}
