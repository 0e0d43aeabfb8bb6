package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

public class HexValueSampler implements ValueTransfer {

	private ScalarField interpolator;
	public MiGeometryHexahedronIjk geometry;
	private HexCell indexMap;
	private Vector3d cursor;
	
	public HexValueSampler(MiGeometryHexahedronIjk geometry, ScalarField interpolator) {
		this.interpolator = interpolator;
		this.geometry = geometry;
		indexMap = new HexCell();
		cursor = new Vector3d();
	}
	
	@Override
	public void transfer(int[] ijk, double[] cornerValues) {
		indexMap.loadCell(geometry, ijk);
		for(int i = 0; i < cornerValues.length; i++) {
			indexMap.getNodeCoord(i, cursor);
			cornerValues[i] = interpolator.evaluate(cursor.getX(), cursor.getY(), cursor.getZ());
		}
	}
}
