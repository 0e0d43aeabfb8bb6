/*
 * Scalar data set over an inherited double array, indexed by a long narrowed to int. Min and max
 * come from ValueStatistics through updateMinMax, and mean and deviation through
 * updateMeanAndStdDeviation. Each getter first calls the inherited ensureComputed or
 * ensureStatistics and then reads the stored field.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class ScalarDataSetImpl
        extends IndexedDataSet<Double> implements MeXScalardSetI {
    private ValueStatistics statistics = new ValueStatistics();

    @Override
    public void appendData(StringBuffer buffer) {
        statistics.appendValues(buffer, values);
    }

    public ScalarDataSetImpl() {
    }

    @Override
    public double getStandardDeviation() throws MeEmptyDataSetException {
        ensureStatistics();
        return stdDev.doubleValue();
    }

    @Override
    public double get(long index) {
        // The index is narrowed to int before use, so callers must keep it within the array's
        // range.
        return values[(int)index];
    }

    @Override
    public void appendMinMax(StringBuffer buffer) {
        statistics.appendRange(buffer, getMin(), getMax());
    }

    @Override
    public double getMax() throws MeEmptyDataSetException {
        ensureComputed();
        return max.doubleValue();
    }

    @Override
    public void addWeightedValue(long index, Double value, double weight) {
        // Accumulates rather than overwriting: a stored 1.0 plus value 2.0 at weight 0.25 becomes
        // 1.5. A null value fails on unboxing with a NullPointerException.
        int i = (int)index;
        values[i] += value * weight;
    }

    @Override
    public void updateMeanAndStdDeviation() {
        double[] meanStd = statistics.computeMeanStdDev(values);
        mean = meanStd[0];
        stdDev = meanStd[1];
    }

    public void setValue(long index, double value) {
        values[(int)index] = value;
    }

    @Override
    public double getMin() throws MeEmptyDataSetException {
        ensureComputed();
        return minValue.doubleValue();
    }

    public ScalarDataSetImpl(String name, DataBinding binding) {
        super(name, binding);
    }

    @Override
    public void updateMinMax() {
        // Index 0 of the returned pair is the minimum and index 1 is the maximum.
        double[] minMax = statistics.computeMinMax(values);
        minValue = minMax[0];
        max = minMax[1];
    }

    @Override
    public double getMean() throws MeEmptyDataSetException {
        ensureStatistics();
        return mean.doubleValue();
    }

    @Override
    public long getSize() {
        // An unallocated array reports size 0 instead of failing.
        if (values == null) {
            return 0;
        } else {
            return values.length;
        }
    }

    public ScalarDataSetImpl(String name, DataBinding binding, long count) {
        super(name, binding, count);
    }

    @Override
    public void ensureSize(long count) {
        allocateValues(count);
    }

    @Override
    public void setBoxedValue(long index, Double value) {
        values[(int)index] = value;
    }
}
