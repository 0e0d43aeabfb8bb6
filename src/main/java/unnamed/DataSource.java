package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

/**
 * Read access to an input data set by node or cell index; the container
 * holds a value so that it can be scaled and summed with weights.
 */
public abstract class DataSource<DataT, DataSet extends MiDataSetI> {
    public DataSet dataSet;
    public DataContainer<DataT> acc;

    public abstract DataT getValue(long n);

    // The container is shared: it holds the value of n until the next call
    public DataContainer<DataT> getContainer(long n) {
        acc.assign(getValue(n));
        return acc;
    }

    public DataBinding getBinding() {
        return dataSet.getBinding();
    }

    public long getTimeStamp() {
        return dataSet.getTimeStamp();
    }
}
