/*
 * Base for data sets addressed by i, j, k: subclasses supply sizing, per-cell writes and the three
 * extents, and the base writes the product of those extents at the start of serialized data.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;

public abstract class AbstractIjkDataSet<DataT>
        extends AbstractDataSet<DataT> {
    public DataT max, mean, stdDev;

    public abstract void allocate(int i, int j, int k);

    public abstract void setValue(int i, int j, int k, DataT value);

    public AbstractIjkDataSet(String name, DataBinding binding) {
        super(name, binding);
    }

    public abstract int getSizeJ();

    public abstract int getSizeI();

    public AbstractIjkDataSet() {
    }

    public AbstractIjkDataSet(String name, DataBinding binding, long count) {
        super(name, binding, count);
    }

    public abstract int getSizeK();

    @Override
    public void writeDataStart(StringBuffer buffer) {
        // The product is the element count. For example, extents 4, 3 and 2 append 24.
        buffer.append(getSizeI() * getSizeJ() * getSizeK());
    }
}
