/*
 * Computes statistics over flat x, y, z arrays and formats values as text. findExtremes and
 * computeStatistics write into member arrays and return them directly, so each call overwrites the
 * result of the one before. The formatting methods append decoded separator text around formatted
 * numbers.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.internal.StringUtils;

import java.util.Comparator;

/*
 * Methods for gathering point set stats and
 * descriptive statistics
 */
public class PointCloudStats {
    
    /**
     * Compares vectors by length
     */
    private final static Comparator<double[]> lengthComparator
        = new Comparator<double[]>() {
            
        // Vectors whose three components are all approximately equal compare as 0; otherwise only
        // their lengths count, and a tie in length returns -1.
        @Override
        public int compare(double[] left, double[] right) {
            if (MathUtils.isApproximatelyEquals(left[0], right[0]) &&
                MathUtils.isApproximatelyEquals(left[1], right[1]) &&
                MathUtils.isApproximatelyEquals(left[2], right[2])) 
            {
                return 0; // Equals
            }
            
            double leftLength = MathUtils.getVectorLength(left);
            double rightLength = MathUtils.getVectorLength(right);

            if (leftLength > rightLength)
                return 1;
            else
                return -1;
        }
    };

    /**
     * Last set of extremes computed
     */
    private double extremes[][] = new double[2][3];

    /**
     * Last set of stats computed
     */
    private double stats[][] = new double[2][3];
    
    /**
     * Finds the set of extremes in the point collection
     */
    public double[][] findExtremes(double vectors[]) {
        // Both extremes start at the first vector, so the input needs at least three values, and
        // its length is expected to be a multiple of three.
        extremes[0][0] = vectors[0];
        extremes[0][1] = vectors[1];
        extremes[0][2] = vectors[2];
        extremes[1][0] = vectors[0];
        extremes[1][1] = vectors[1];
        extremes[1][2] = vectors[2];
        
        double swap[] = new double[3];
        for (int i=3; i<vectors.length; i += 3) {
            swap[0] = vectors[i];
            swap[1] = vectors[i+1];
            swap[2] = vectors[i+2];
            // Row 0 keeps the shortest vector and row 1 the longest. A candidate replaces row 0
            // when the current row 0 compares greater than it, and replaces row 1 when the
            // candidate compares greater.
            if (lengthComparator.compare(extremes[0], swap) > 0) {
                extremes[0][0] = swap[0];
                extremes[0][1] = swap[1];
                extremes[0][2] = swap[2];
            }
            if (lengthComparator.compare(swap, extremes[1]) > 0) {
                extremes[1][0] = swap[0];
                extremes[1][1] = swap[1];
                extremes[1][2] = swap[2];
            }
        }
        
        return extremes;
    }
    
    /**
     * Appends the points of a flat xyz buffer
     */
    public void appendPoints(StringBuffer output, double[] pointStream) {
        for (int i=0; i<pointStream.length; i += 3) {
            // Decoded separator text is placed between the formatted coordinates of each point.
            output.append(SlotTable.decodeString(""));
            output.append(StringUtils.format(pointStream[i]));
            output.append(DataSetRegistry.decode(""));
            output.append(StringUtils.format(pointStream[i+1]));
            output
                    .append(SlotTable.decodeString(""));
            output.append(StringUtils.format(pointStream[i+2]));
            output.append(DataSetRegistry.decode(""));            
        }
    }
    
    /**
     * Appends the lengths of the extremes to the buffer
     */
    public void appendLengths(StringBuffer output, double[] min, double[] max) {
        // The lengths of min and max each go on their own line, after decoded label text.
        output.append(SlotTable.decodeString(""));
        output.append('\n');
        output.append(StringUtils.format(MathUtils.getVectorLength(min)));
        output.append('\n');
        output.append(DataSetRegistry.decode(""));
        output.append('\n');
        output.append(StringUtils.format(MathUtils.getVectorLength(max)));
        output.append('\n');
    }
    
    /**
     * Compute the mean and standard deviation for the field
     */
    public double[][] computeStatistics(double[] pointStream) {
        double xsum = 0.0, ysum = 0.0, zsum=0.0;
        double x2sum = 0.0, y2sum = 0.0, z2sum=0.0;
        
        //  Compute sums
        for (int i=0; i < pointStream.length; i += 3) {
            double x = pointStream[i],
                   y = pointStream[i+1],
                   z = pointStream[i+2];
            
            xsum += x;
            ysum += y;
            zsum += z;
            x2sum += x*x;
            y2sum += y*y;
            z2sum += z*z;
        }
        
        // Divide out the means
        int pointCount = pointStream.length / 3;
        // Means divide by the point count; an empty array gives a count of zero and NaN results.
        stats[0][0] = xsum / pointCount;
        stats[0][1] = ysum / pointCount;
        stats[0][2] = zsum / pointCount;

        // Retrieve standard deviations.
        stats[1][0] = Math.sqrt((x2sum - xsum * stats[0][0]) / pointCount);
        // Standard deviations are the square root of the sum of squares minus the sum times the
        // mean, over the count. For example, x values 1 and 3 give a sum of 4, squares totalling
        // 10 and a mean of 2, so sqrt((10 - 8) / 2) = 1.
        stats[1][1] = Math.sqrt((y2sum - ysum * stats[0][1]) / pointCount);
        stats[1][2] = Math.sqrt((z2sum - zsum * stats[0][2]) / pointCount);
        
        return stats;
    }
    
    
}
