/*
 * Two-dimensional counterpart of IndexedDataSet, with values addressed by (i, j). The base class's
 * compute and write hooks are forwarded to the abstract computeMinMax, computeMoments and
 * writeContent methods that subclasses implement.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;

/**
 * Extracted data set indexed by (i, j) on an extracted curvilinear surface;
 * the statistics are computed on demand.
 */
public abstract class IndexedDataSet2D<DataT> extends AbstractDataSet<DataT> {
    public DataT min, max, mean, standardDeviation;

    public IndexedDataSet2D(String name, DataBinding binding) {
        super(name, binding);
    }

    public abstract long getSizeI();

    public abstract long getSizeJ();

    public abstract void resize(long sizeI, long sizeJ);

    public abstract void setValue(long i, long j, DataT value);

    public abstract void computeMinMax();

    public abstract void computeMoments();

    public abstract void writeContent(StringBuffer buffer);

    /**
     * Passes a single flat size to setSize; only the abstract resize takes the two extents.
     */
    public void allocate(long size) {
        setSize(size);
    }

    public void ensureMomentsComputed() {
        ensureValid();
    }

    @Override
    public void computeExtremes() {
        computeMinMax();
    }

    @Override
    public void computeMeanAndStdDev() {
        computeMoments();
    }

    @Override
    public void writeDataStart(StringBuffer buffer) {
        // The header count is the product of the two extents; a 4 by 3 set writes "12\n".
        buffer.append(getSizeI() * getSizeJ());
        buffer.append('\n');
    }

    @Override
    public void writeValues(StringBuffer buffer) {
        writeContent(buffer);
    }
}
