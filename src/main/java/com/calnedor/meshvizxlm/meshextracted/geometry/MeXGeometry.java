package com.calnedor.meshvizxlm.meshextracted.geometry;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;

public interface MeXGeometry extends MiGeometry
{
	/** Returns the maximum boundary of this geometry as an array with one component
	 * per dimension.
	 * @return An array with the maximum coordinates.
	 */
	public double[] getMax();

	/** Returns the minimum boundary of this geometry as an array with one component
	 * per dimension.
	 * @return An array with the minimum coordinates.
	 */
	public double[] getMin();
}
