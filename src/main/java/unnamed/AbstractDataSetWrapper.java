/*
 * Adapts a wrapped IJ data set. Name, storage layout, time stamp and binding come straight from
 * dataSet, while values come from the subclass's valueAt. Both dataSet and buffer must be assigned
 * before these methods are called.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;

public abstract class AbstractDataSetWrapper<DataT, DataSet extends MiDataSetIj>
        implements MiDataSetIj {
    
    public DataSet dataSet;
    
    public DataContainer<DataT> buffer;
    
    public abstract DataT valueAt(long i, long j);

    @Override
    public String getName() {
        return dataSet.getName();
    }

    @Override
    public StorageLayoutIJ getStorageLayout() {
        return dataSet.getStorageLayout();
    }
    
    /**
     * Writes into the single shared buffer and returns it, so the caller must read the result
     * before the next call overwrites it.
     */
    public DataContainer<DataT> loadValue(long i, long j) {
        buffer.assign(valueAt(i, j));
        return buffer;
    }

    @Override
    public long getTimeStamp() {
        return dataSet.getTimeStamp();
    }
    
    @Override
    public DataBinding getBinding() {
        return dataSet.getBinding();
    }
}
