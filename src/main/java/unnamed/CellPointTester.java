/*
 * Point-in-hexahedron test: one shared instance lets the static helper call the inherited
 * computeLocalCoords to map the point into cell-local coordinates, then passes those with weights
 * to isLocalPointInsideCell.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;

public class CellPointTester extends MxHexahedronCellExtract {
	private static CellPointTester instance = new CellPointTester();
	
	public static boolean containsPoint(double[] point, double[] cellCoords, double[] weights) {
		double[] localCoords = computeLocalCoords(instance, cellCoords, point);
		return isLocalPointInsideCell(localCoords, weights);
	}
}
