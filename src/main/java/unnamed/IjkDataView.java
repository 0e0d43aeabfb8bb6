package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;

/**
 * Read access to an input IJK data set by cell (i, j, k).
 */
public abstract class IjkDataView<DataT, DataSet extends MiDataSetIjk> {
    public DataSet source;
    public DataContainer<DataT> buffer;

    public abstract DataT valueAt(int i, int j, int k);

    public long getTimeStamp() {
        return source.getTimeStamp();
    }
}
