package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

// Reads a scalar IJ data set by node (i, j)
public class ScalarSetAccessor extends AbstractDataSetWrapper<Double, MiScalardSetIj> {
    public ScalarSetAccessor(MiScalardSetIj data) {
        dataSet = data;
        buffer = new DoubleAccumulator(0.0);
    }

    @Override
    public Double valueAt(long i, long j) {
        return dataSet.get(i, j);
    }
}
