package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;

// Reads a vector IJ data set by node (i, j)
public class Vec3SetAccessor extends AbstractDataSetWrapper<double[], MiVec3dSetIj> {
    public Vec3SetAccessor(MiVec3dSetIj data) {
        dataSet = data;
        buffer = new Vec3(0.0, 0.0, 0.0);
    }

    @Override
    public double[] valueAt(long i, long j) {
        return dataSet.get(i, j);
    }
}
