package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

import java.util.ArrayList;

/**
 * Data set made of consecutive parts, each another data set of the same name and binding.
 */
public abstract class ScalarSetComposite<S extends MiDataSetI> implements MiDataSetI {
    public ArrayList<IndexedElementRange<S>> parts = new ArrayList<IndexedElementRange<S>>();

    @Override
    public String getName() {
        return parts.get(0).set.getName();
    }

    @Override
    public DataBinding getBinding() {
        return parts.get(0).set.getBinding();
    }

    @Override
    public long getTimeStamp() {
        long stamp = -1;
        for (IndexedElementRange<S> part : parts)
            stamp = Math.max(stamp, part.set.getTimeStamp());
        return stamp;
    }
}
