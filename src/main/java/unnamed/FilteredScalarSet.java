package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

public class FilteredScalarSet extends IjkDataSet implements MiScalardSetI {

    public FilteredScalarSet(MiScalardSetIjk source, int sizeI, int sizeJ, int sizeK) {
        super(source, sizeI, sizeJ, sizeK);
    }

    @Override
    public double get(long index) {
        this.toIjk(index, this.sizes);
        return ((MiScalardSetIjk)this.source).get(this.sizes[0], this.sizes[1], this.sizes[2]);
    }
}
