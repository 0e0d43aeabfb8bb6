/*
 * Stores an extracted vector set as one flat double array, three entries per vector, so vector n
 * occupies 3n, 3n + 1 and 3n + 2. Size, reads and writes convert between vector index and array
 * offset. Min, max, mean and deviation are computed over the flat array by a PointCloudStats
 * helper and kept in inherited fields. Each getter first runs ensureComputed or ensureStatistics.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * Extracted vector set; the three components of each vector are stored in a row.
 */
public class Vec3dDataSet extends IndexedDataSet<double[]> implements MeXVec3dSetI {
    private PointCloudStats statistics = new PointCloudStats();

    public Vec3dDataSet() {
    }

    public Vec3dDataSet(String name, DataBinding binding) {
        super(name, binding);
    }

    @Override
    public long getSize() {
        // Size counts whole vectors: 9 stored doubles give 3, and no array gives 0.
        return values == null ? 0 : values.length / 3;
    }

    @Override
    public double[] get(long index) {
        int i = (int)index * 3;
        // A new array is returned on each call, so the caller can keep or change it without
        // touching the set.
        return new double[] { values[i], values[i + 1], values[i + 2] };
    }

    @Override
    public void ensureSize(long size) {
        // ensureSize takes a vector count, while allocateValues is given the number of doubles,
        // three per vector.
        allocateValues(size * 3);
    }

    @Override
    public void setBoxedValue(long index, double[] value) {
        int i = (int)index * 3;
        values[i] = value[0];
        values[i + 1] = value[1];
        values[i + 2] = value[2];
    }

    @Override
    public void addWeightedValue(long index, double[] value, double weight) {
        int i = (int)index * 3;
        // Adds weight times value to the stored vector. Value (1, 2, 0) with weight 0.5 adds (0.5,
        // 1, 0). The array must already be allocated up to this index.
        values[i] += value[0] * weight;
        values[i + 1] += value[1] * weight;
        values[i + 2] += value[2] * weight;
    }

    @Override
    public void updateMinMax() {
        double[][] extremes = statistics.findExtremes(values);
        // extremes[0] holds the minimum and extremes[1] the maximum; both are cloned, so the
        // stored vectors share no array with the helper's result.
        minValue = extremes[0].clone();
        max = extremes[1].clone();
    }

    @Override
    public void updateMeanAndStdDeviation() {
        double[][] meanStd = statistics.computeStatistics(values);
        mean = meanStd[0].clone();
        stdDev = meanStd[1].clone();
    }

    @Override
    public void appendMinMax(StringBuffer buffer) {
        // The summary goes through getMinVec and getMaxVec, so ensureComputed runs before the
        // lengths are written.
        statistics.appendLengths(buffer, getMinVec(), getMaxVec());
    }

    @Override
    public void appendData(StringBuffer buffer) {
        statistics.appendPoints(buffer, values);
    }

    @Override
    public double[] getMinVec() throws MeEmptyDataSetException {
        ensureComputed();
        return minValue;
    }

    @Override
    public double[] getMaxVec() throws MeEmptyDataSetException {
        ensureComputed();
        return max;
    }

    @Override
    public double[] getMeanVec() throws MeEmptyDataSetException {
        ensureStatistics();
        return mean;
    }

    @Override
    public double[] getStandardDeviationVec() throws MeEmptyDataSetException {
        ensureStatistics();
        return stdDev;
    }
}
