/*
 * Adapts a mesh data set to the extracted data set interface by forwarding the timestamp, binding
 * and name to the wrapped set, while keeping its own size, which starts at zero.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXDataSetI;

public class DataSetWrapper implements MeXDataSetI {
    public long size;
    public MiDataSetI dataSet;

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public long getTimeStamp() {
        return this.dataSet.getTimeStamp();
    }

    @Override
    public DataBinding getBinding() {
        return this.dataSet.getBinding();
    }

    @Override
    public String getName() {
        return this.dataSet.getName();
    }

    /**
     * Changes the forwarded metadata but leaves size as it was.
     */
    public void setDataSet(MiDataSetI dataSet) {
        this.dataSet = dataSet;
    }

    public DataSetWrapper(MiDataSetI dataSet) {
        this.dataSet = dataSet;
        this.size = 0L;
    }
}
