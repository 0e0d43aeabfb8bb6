/*
 * Reads vectors of an IJK vector set by cell indices; valueAt passes straight through to the set's
 * get, and a zero Vec3 serves as the buffer.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

// Views grid data as vector sets
public class DataSetAdapter extends IjkDataView<double[], MiVec3dSetIjk> {
    public DataSetAdapter(MiVec3dSetIjk vectors) {
        source = vectors;
        buffer = new Vec3(0.0, 0.0, 0.0);
    }

    @Override
    public double[] valueAt(int i, int j, int k) {
        return source.get(i, j, k);
    }
}
