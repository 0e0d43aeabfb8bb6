package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

public interface MeXScalardSet extends MiDataSet {

	/** Returns the mean of this data set.
	 * 
	 * @throws MeEmptyDataSetException Indicates the mean of an empty data set
	 *            is not defined.
	 * @return The mean value
	 */
	double getMean() throws MeEmptyDataSetException;

	/** Returns the standard deviation of this data set.
	 * 
	 * @throws MeEmptyDataSetException Indicates the standard deviation of an empty data set
	 *            is not defined.
	 * @return The standard deviation
	 */
	double getStandardDeviation() throws MeEmptyDataSetException;

	/**
	 * Returns the maximum value in this data set.
	 * 
	 * @throws MeEmptyDataSetException Indicates the maximum of an empty data set is not
	 *            defined
	 * @return The max value
	 */
	double getMax() throws MeEmptyDataSetException;

	/**
	 * Returns the minimum value in this data set.
	 * 
	 * @throws MeEmptyDataSetException Indicates the minimum of an empty data set is not
	 *            defined.
	 * @return the min value
	 */
	double getMin() throws MeEmptyDataSetException;
}
