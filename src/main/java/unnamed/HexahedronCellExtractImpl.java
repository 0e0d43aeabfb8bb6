package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Cell extraction of an IJK hexahedron mesh with explicit nodes: each extracted
 * cell gives its six faces, shrunk toward its center by the factor.
 */
public class HexahedronCellExtractImpl<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends HexCellSetExtractor<T, G> {
	private final MiVolumeMeshHexahedronIjk<T, G> volume;
	private final HexahedronCellBuilder builder = new HexahedronCellBuilder();
	private final HexCell2 cell = new HexCell2();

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
		cell.setTimeStamp(cellId(topo, i, j, k));
	}

	// appends a cell to the extract
	@Override
	public void addCellValue(int i, int j, int k, long index, double shrinkFactor) {
		loadCell(i, j, k);
		builder.extractCell(cell, volume.getGeometry(), shrinkFactor);
	}

	// writes again the nodes of the extracted cell number cellNum
	@Override
	public void rewriteCell(int i, int j, int k, int cellNum, double shrinkFactor) {
		loadCell(i, j, k);
		builder.writeCell(cell, cellNum, volume.getGeometry(), shrinkFactor);
	}

	@Override
	public void beginCells(int cellCount) {
		builder.reset();
		builder.beginFullBuild(cellCount * 6);
	}
}
