/*
 * Holds a double array of values for a data set with a binding, a name and a pair of keys, and
 * leaves statistics and text output to subclasses. Each mutating call (setKeys, invalidateAll,
 * clear, setSize) takes a fresh MxTimeStamp, so consumers comparing stamps can see the set
 * changed. Two lazy flags gate the subclass hooks: ensureComputed runs computeExtremes until
 * computed is cleared, and ensureValid runs computeMeanAndStdDev until valid is cleared. Both
 * throw MeEmptyDataSetException on a null or empty array. toString writes a header, the name, an
 * optional data start, a summary line and the values.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;

import java.util.Arrays;

abstract public class AbstractDataSet<DataT>
    implements MiDataSet {
    public double[] values;
    public DataT minValue;
    public DataT backup, shadow, snapshot;
    public long key1, key2;
    public DataBinding binding;
    public long timeStamp;

    public boolean computed;

    public String name;

    public boolean valid;

    public AbstractDataSet(String name) {
        this(name, DataBinding.PER_NODE);
    }

    public AbstractDataSet() {
        this("", DataBinding.PER_NODE);
    }

    public AbstractDataSet(String name, DataBinding binding) {
        this(name, binding, -1);
    }

    /**
     * A negative size leaves values null, so the set counts as empty until setSize is called. The
     * size is narrowed to int, so sizes above Integer.MAX_VALUE do not fit. The keys start at -1
     * and both lazy flags start false.
     */
    public AbstractDataSet(String n, DataBinding binding, long size) {
        values = size < 0 ? null : new double[(int)size];
        minValue =null;
        snapshot=null;

        computed = false;
        backup = null;
        shadow = null;
        valid = false;
        this.binding = binding;
        this.name = n;
        timeStamp = MxTimeStamp.getTimeStamp();
        key1 = key2 = -1;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stores the pair that hasKeys compares against; the stamp advances even though no value
     * changes.
     */
    public void setKeys(long key1, long key2) {
        this.key1 = key1;
        this.key2 = key2;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public DataBinding getBinding() {
        return binding;
    }

    /**
     * Clearing both flags makes the next ensureComputed and ensureValid call run their hooks
     * again.
     */
    public void invalidateAll() {
        computed = false;
        valid = false;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void clear() {
        values = null;
        invalidateAll();
    }

    public abstract void computeExtremes();
    public abstract void computeMeanAndStdDev();

    public void ensureComputed() {
        if (!computed) {
            if (values == null || values.length < 1) {
                throw new MeEmptyDataSetException(DataSetRegistry.decode(""));
            }
            // computed is set only after computeExtremes returns, so a hook that throws leaves the
            // flag false and the next call retries.
            computeExtremes();
            computed = true;
        }

    }

    public void ensureValid() {
        if (!valid) {
            if (values == null || values.length < 1) {
                throw new MeEmptyDataSetException(DataSetRegistry.decode(""));
            }
            computeMeanAndStdDev();
            valid = true;
        }

    }

    public abstract void writeDataStart(StringBuffer buffer);

    @Override
    public String getName() {
        return name;
    }

    public abstract void writeSummary(StringBuffer buffer);

    public abstract void writeValues(StringBuffer buffer);

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(DataSetRegistry.decode(""));
        buffer.append('\n');
        buffer.append(getName());
        buffer.append('\n');

        // write data specific dataStart
        if (values != null && values.length > 0) {
            writeDataStart(buffer);
        }

        // write summary line
        buffer.append(DataSetRegistry.decode(""));
        buffer.append('\n');
        writeSummary(buffer);
        buffer.append('\n');

        // write   values
        if (values != null && values.length > 0) {
            writeValues(buffer);
        }

        return buffer.toString();
    }

    public boolean hasKeys(long key1, long key2) {
        return key1 == this.key1 && key2 == this.key2;
    }

    /**
     * Needs a non-null array, for example after setSize; Arrays.fill on null throws
     * NullPointerException.
     */
    public void fill(double value) {
        Arrays.fill(values, value);
    }

    /**
     * Reallocates only when the length differs, so setSize(10) on a 10-element array keeps the old
     * contents. Either way both flags are cleared and the stamp advances.
     */
    public void setSize(long size) {

        if (values == null || size != values.length)
            values = new double[(int)size];
        invalidateAll();


    }

}
