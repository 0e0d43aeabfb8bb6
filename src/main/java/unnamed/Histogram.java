/*
 * Fixed-width histogram over [min, max) that counts samples and reports a bin edge as a quantile.
 */
package unnamed;

import java.util.Arrays;

public class Histogram {

	public int[] bins;
	public double min, max, binWidth;
	
	/**
	 * Return the bin edge at which the given fraction (e.g. 0.75)
	 * of all counted samples is reached.
	 */
	public double quantile(double fraction) {
		
		int count = total();
		int limit = (int)(fraction*count);
		int sum = 0;
		
		int bin = 0;
		// Stops at the first bin where the running sum reaches the limit; with bins {2,3,5}, min
		// 0, width 1 and fraction 0.5, the limit is 5, the loop stops after bin 1, and 2.0 is
		// returned.
		while(bin < bins.length && sum < limit) {
			sum += bins[bin++];
		}
		
		return min + bin*binWidth;
	}

	public int total() {
		int sum = 0;
		for(int bin : bins) {
			sum += bin;
		}
		return sum;
	}
	
	public void add(double value) {
		int index;
		// Values at or above max go into the last bin.
		if (value < max) {
			index = (int)((value-min)/binWidth);
		} else {
			index = bins.length - 1;
		}
		
		bins[index]++;
	}
	
	public Histogram(int binCount, double min, double max) {
		this.min = min;
		this.max = max;
		binWidth = (max-min)/binCount;
		bins = new int[binCount];
		Arrays.fill(bins, 0);
	}
}
