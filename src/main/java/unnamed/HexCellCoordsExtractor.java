/*
 * Extends HexCell so that each loadCell also gathers the cell's 8 corner coordinates into a flat
 * 24-value array in nodeOrder order. containsPoint then runs CellPointTester on that array.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

public class HexCellCoordsExtractor extends HexCell {
	private double[] cellCoords = new double[24];

	@Override
	public void loadCell(MiGeometryHexahedronIjk theGeometry, int[] ijk) {
		super.loadCell(theGeometry, ijk);
		gatherCoords(theGeometry);
	}
	
	@Override
	public void loadCell(MiGeometryHexahedronIjk geometry, int cellI, int cellJ, int cellK) {
		super.loadCell(geometry, cellI, cellJ, cellK);
		gatherCoords(geometry);
	}	

	public boolean containsPoint(double[] point, double[] samples) {
		return CellPointTester.containsPoint(point, cellCoords, samples);
	}

	private void gatherCoords(MiGeometryHexahedronIjk geometry) {
		// With K_MIN_FIRST layout the inherited coords array is used directly, so cellCoords
		// refers to it instead of holding a copy. Otherwise corner i is copied from corner
		// nodeOrder[i], e.g. if nodeOrder[1] is 3, coords[9..11] goes to cellCoords[3..5].
		if (geometry.getCellStorageLayout() == CellStorageLayout.K_MIN_FIRST) {
			// no need to gather coords, just use what was filled by coords[]
			cellCoords = coords;
		} else {
			// re-order the coords
			int dest = 0;
			for (int i = 0; i < 8; i++) {
				int src = nodeOrder[i] * 3;
				cellCoords[dest++] = coords[src++];
				cellCoords[dest++] = coords[src++];
				cellCoords[dest++] = coords[src];
			}
		}
	}
}
