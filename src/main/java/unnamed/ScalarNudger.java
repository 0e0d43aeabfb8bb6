package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

/**
 * Utility to nudge a scalar value to be distinct within a given range of
 * scalars.
 */
public class ScalarNudger {

	/**
	 * Nudges the input value to make it distinct from the scalar values [a..b).
	 * 
	 * @param scalar      the candidate scalar
	 * @param scalarArray array of scalars
	 * @param a           first index counting from 0
	 * @param b           end index (exclusive) counting from 0
	 * @return adjusted value
	 */
	public static double nudgeToUnique(double scalar, MiScalardSetI scalarArray, long a, long b) {
		long count = b - a;
		if (count <= 0) {
			return scalar;
		}

		int collisions = 0;
		double nudged = scalar;
		double maxValue = Double.NEGATIVE_INFINITY;
		for (long i = a; i != b; i += 1) {
			double val = scalarArray.get(i);
			if (val == nudged) {
				collisions++;
			}
			if (val > maxValue) {
				maxValue = val;
			}
		}

		if (0 < collisions && collisions < count) {
			double diff = 0.0;
			double llval;
			int dir = (nudged != maxValue ? 1 : -1);
			do {
				double lldiff = diff;
				nudged += lldiff;
				llval = nudged;
				diff = Double.MAX_VALUE;
				for (long i = a; i != b; i += 1) {
					double val = scalarArray.get(i);
					double df = Math.abs(val - nudged);
					if (lldiff < df && df < diff) {
						diff = df;
					}
				}

				// try an increasingly larger amount of change
				double factor = 0.01;
				nudged += dir * factor * diff;
				while (nudged == llval && factor < 0.1) {
					factor += 0.01;
					nudged += dir * factor * diff;
				}
			} while (nudged == llval);
		}
		return nudged;
	}
}
