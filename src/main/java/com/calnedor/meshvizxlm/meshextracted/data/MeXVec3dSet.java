package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

public interface MeXVec3dSet extends MiDataSet {

	/** Returns an array containing the means of each element.
	 * 
	 * @throws MeEmptyDataSetException Indicates the mean of an empty data set
	 *            is not defined.
	 * @return An array with the means. The length is 3.
	 */
	public double[] getMeanVec() throws MeEmptyDataSetException;

	/** Returns an array containing the standard deviations of each element.
	 * 
	 * @throws MeEmptyDataSetException Indicates the standard deviation of an empty data set
	 *            is not defined.
	 * @return An array with the std. devs. The length is 3.
	 */
	public double[] getStandardDeviationVec() throws MeEmptyDataSetException;

	public double[] getMaxVec() throws MeEmptyDataSetException;
	public double[] getMinVec() throws MeEmptyDataSetException;

}
