/*
 * Remembers the last probe position and two scalar values along with the time stamps snapshotted
 * by TimeStampCache, so a caller can tell whether a recomputation is needed. Until update runs,
 * the cached position is null and never equals a given position array, so hasChanged returns true.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

import java.util.Arrays;

public class CachedCellPosition extends TimeStampCache {
	private double[] lastPosition = null;
	private double lastScalar1 = Double.NEGATIVE_INFINITY;
	private double lastScalar2 = Double.NEGATIVE_INFINITY;
		
	public void update(SbVec3d thePosition, double scalarValue1, double scalarValue2, MiCellFilter filter) {
		snapshot(filter);
		// A new array is filled element by element, so later changes to the caller's SbVec3d do
		// not change the cached position.
		lastPosition = new double[3];
		lastPosition[0] = thePosition.array[0];
		lastPosition[1] = thePosition.array[1];
		lastPosition[2] = thePosition.array[2];
		lastScalar1 = scalarValue1;
		lastScalar2 = scalarValue2;
	}	

	public boolean hasChanged(SbVec3d thePosition, double scalarValue1, double scalarValue2, MiCellFilter filter) {
		// Scalars are compared exactly, so a NaN value never equals itself and always reports a
		// change.
		return (scalarValue1 != lastScalar1 || 
				scalarValue2 != lastScalar2 ||
				isGeometryOrFilterChanged(filter) ||
				!Arrays.equals(thePosition.array, lastPosition));
	}
	
	public CachedCellPosition(MiTopology topology, MiGeometry geometry) {
		super(topology, geometry);
	}
}
