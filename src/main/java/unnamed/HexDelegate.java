package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Cell extraction of an IJK vertex hexahedron mesh: each extracted cell gives
 * its six faces, shrunk toward its center by the factor.
 */
public class HexDelegate<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends HexCellSetExtractor<T, G> {
	private final MiVolumeMeshVertexHexahedronIjk<T, G> volume;
	private final HexahedronBuilder builder = new HexahedronBuilder();
	private final HexCell hexCell = new HexCell();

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
		hexCell.setTimeStamp(cellId(topology, i, j, k));
	}

	// appends a cell to the extract
	@Override
	public void addCellValue(int i, int j, int k, long index, double shrinkFactor) {
		loadCell(i, j, k);
		builder.addHexCell(hexCell, shrinkFactor);
	}

	// writes again the nodes of the extracted cell number cellNum
	@Override
	public void rewriteCell(int i, int j, int k, int cellNum, double shrinkFactor) {
		loadCell(i, j, k);
		builder.setHexCell(hexCell, cellNum, shrinkFactor);
	}

	@Override
	public void beginCells(int cellCount) {
		HexCell.setNodeOrder(volume.getGeometry().getCellStorageLayout());
		HexCell.setFaceTable(volume.getGeometry().getCellStorageLayout());
		builder.reset();
		builder.beginBuild(cellCount);
	}
}
