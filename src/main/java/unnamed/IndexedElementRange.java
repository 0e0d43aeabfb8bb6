package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

/**
 * A part of a composite data set: the part's set and the index that ends it in the composite.
 */
public class IndexedElementRange<S extends MiDataSetI> {
    public S set;
    public long end;
}
