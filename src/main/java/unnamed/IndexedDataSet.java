/*
 * Adapts the generic data-set hooks of AbstractDataSet to a set addressed by one long index. Each
 * compute and write hook forwards to an abstract method that a concrete subclass implements for
 * its own value type and storage. Filling goes through setValue, sizing through allocateValues,
 * and statistics through ensureStatistics, which calls the base class's ensureValid.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;

/**
 * Extracted data set indexed by node or cell of the extracted mesh; the
 * minimum is kept in minValue, the statistics are computed on demand.
 */
public abstract class IndexedDataSet<DataT> extends AbstractDataSet<DataT> {
    public DataT max, mean, stdDev;

    public IndexedDataSet() {
    }

    public IndexedDataSet(String name, DataBinding binding) {
        super(name, binding);
    }

    public IndexedDataSet(String name, DataBinding binding, long size) {
        super(name, binding, size);
    }

    public abstract long getSize();

    public abstract void ensureSize(long size);

    public abstract void setBoxedValue(long index, DataT value);

    public abstract void addWeightedValue(long index, DataT value, double weight);

    public abstract void updateMinMax();

    public abstract void updateMeanAndStdDeviation();

    public abstract void appendMinMax(StringBuffer buffer);

    public abstract void appendData(StringBuffer buffer);

    /**
     * Routes through setBoxedValue, so each subclass decides how a value of type DataT is stored
     * at that index.
     */
    public void setValue(long index, DataT value) {
        setBoxedValue(index, value);
    }

    public void allocateValues(long size) {
        setSize(size);
    }

    /**
     * Only delegates to ensureValid; this class supplies the computeExtremes and
     * computeMeanAndStdDev hooks that ensureValid may call.
     */
    public void ensureStatistics() {
        ensureValid();
    }

    @Override
    public void computeExtremes() {
        updateMinMax();
    }

    @Override
    public void computeMeanAndStdDev() {
        updateMeanAndStdDeviation();
    }

    @Override
    public void writeDataStart(StringBuffer buffer) {
        // The header is the element count followed by a newline; twelve values write "12\n".
        buffer.append(getSize());
        buffer.append('\n');
    }

    @Override
    public void writeSummary(StringBuffer buffer) {
        appendMinMax(buffer);
    }

    @Override
    public void writeValues(StringBuffer buffer) {
        appendData(buffer);
    }
}
