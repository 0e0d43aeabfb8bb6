/*
 * Reads an unstructured vector set by index through dataSet.get, with a zeroed Vec3 as the
 * accumulator.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class Vec3dDataView extends DataSource<double[], MiVec3dSetI> {
    public Vec3dDataView(MiVec3dSetI data) {
        dataSet = data;
        acc = new Vec3(0.0, 0.0, 0.0);
    }

    @Override
    public double[] getValue(long n) {
        return dataSet.get(n);
    }
}
