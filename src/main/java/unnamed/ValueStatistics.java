package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;

public class ValueStatistics {
	// buffers reused by each computation
	private double[] minMax = new double[2];
	private double meanStdDev[] = new double[2];

	/**
	 * not exclusive
	 * 
	 * @param values
	 *            an input data series
	 * @return minimum, maximum values
	 */
	public double[] computeMinMax(double[] values) {
		minMax[0] = values[0];
		minMax[1] = values[0];

		for (int i = 1; i < values.length; i++) {
			if (values[i] > minMax[1])
				minMax[1] = values[i];
			else if (values[i] < minMax[0])
				minMax[0] = values[i];
		}
		return minMax;
	}

	/**
	 * @param values
	 *            an input data series
	 * @return mean, stddev values
	 */
	public double[] computeMeanStdDev(double[] values) {
		double sum = 0.0, sumsq = 0.0;

		for (double value : values) {
			sum += value;
			sumsq += value * value;
		}

		int size = values.length;

		double sumsqdelta = sumsq - sum * (meanStdDev[0] = sum / size);
		meanStdDev[1] = Math.sqrt(sumsqdelta / size); // non-corrected
		// std-dev
		return meanStdDev;
	}

	// ascii output
	public void appendRange(StringBuffer buffer, double min, double max) {
		buffer.append(SlotTable.decodeString(""));
		buffer.append('\n');
		buffer.append(StringUtils.format(min));
		buffer.append('\n');
		buffer.append(SlotTable.decodeString(""));
		buffer.append('\n');
		buffer.append(StringUtils.format(max));
		buffer.append('\n');
	}

	public void appendValues(StringBuffer buffer, double[] values) {
		for (double d : values) {
			buffer.append(StringUtils.format(d));
			buffer.append('\n');
		}
	}
}
