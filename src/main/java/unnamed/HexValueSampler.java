/*
 * Fills the corner values of an IJK hexahedron by evaluating a scalar field at each corner's
 * coordinates.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

public class HexValueSampler implements ValueTransfer {

	private ScalarField interpolator;
	public MiGeometryHexahedronIjk geometry;
	private HexCell cell;
	private Vector3d point;
	
	public HexValueSampler(MiGeometryHexahedronIjk geometry, ScalarField interpolator) {
		this.interpolator = interpolator;
		this.geometry = geometry;
		cell = new HexCell();
		point = new Vector3d();
	}
	
	@Override
	public void transfer(int[] ijk, double[] cornerValues) {
		cell.loadCell(geometry, ijk);
		// The cell and point objects are reused and overwritten on every call; corners 0 to
		// cornerValues.length-1 are sampled, so the array length decides how many.
		for(int i = 0; i < cornerValues.length; i++) {
			cell.getNodeCoord(i, point);
			cornerValues[i] = interpolator.evaluate(point.getX(), point.getY(), point.getZ());
		}
	}
}
