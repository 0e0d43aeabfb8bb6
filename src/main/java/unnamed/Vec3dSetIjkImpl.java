/*
 * Three-component vector data set on an i, j, k grid. All vectors sit in one inherited flat double
 * array, with x, y, z adjacent and i varying fastest, then j, then k. allocate fixes the extents
 * and plane stride that every indexed access depends on, so it must run before reads and writes.
 * Statistics come from PointCloudStats, and the inherited ensure methods trigger them before the
 * getters return.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIjk;

public class Vec3dSetIjkImpl extends AbstractIjkDataSet<double[]> implements MeXVec3dSetIjk {
    private int sizeJ;
    private int sizeK;
    private PointCloudStats statistics;
    /**
     * Number of nodes in one k plane, equal to sizeI times sizeJ.
     */
    private long planeStride;
    private int sizeI = 0;

    public void setVectorAt(int i, int j, int k, double x, double y, double z) {
        int offset = vectorOffset(i, j, k);
        values[offset] = x;
        values[offset + 1] = y;
        values[offset + 2] = z;
    }

    // Index of the first of the three components stored for node (i, j, k)
    private int vectorOffset(int i, int j, int k) {
        // Example: extents 4, 3 and 2 give planeStride 12, so node (1, 2, 1) starts at (12 + 8 +
        // 1) * 3 = 63, with y and z at 64 and 65.
        return (int)(planeStride * k + sizeI * j + i) * 3;
    }

    @Override
    public void computeExtremes() {
        double[][] extremes = statistics.findExtremes(values);
        // Component arrays are allocated once and then updated in place, so arrays returned by
        // earlier getMinVec or getMaxVec calls see the new values.
        if (minValue == null) minValue = new double[3];
        minValue[0] = extremes[0][0];
        minValue[1] = extremes[0][1];
        minValue[2] = extremes[0][2];
        if (max == null) max = new double[3];
        max[0] = extremes[1][0];
        max[1] = extremes[1][1];
        max[2] = extremes[1][2];
    }

    @Override
    public void writeValues(StringBuffer buffer) {
        statistics.appendPoints(buffer, values);
    }

    @Override
    public void clear() {
        super.clear();
        // Extents and stride are reset together with the inherited storage, so allocate must run
        // again before any indexed access.
        sizeJ = sizeI = sizeK = 0;
        planeStride = 0;
    }

    public Vec3dSetIjkImpl(String name, DataBinding binding) {
        super(name, binding);
        sizeJ = 0;
        sizeK = 0;
        planeStride = 0;
        statistics = new PointCloudStats();
    }

    @Override
    public double[] getMinVec() throws MeEmptyDataSetException {
        ensureComputed();
        return minValue;
    }

    @Override
    public double[] getMaxVec() throws MeEmptyDataSetException {
        ensureComputed();
        return max;
    }

    @Override
    public int getSizeJ() {
        return sizeJ;
    }

    @Override
    public void computeMeanAndStdDev() {
        double[][] meanStd = statistics.computeStatistics(values);
        // As with the extremes, the mean and deviation arrays are reused once they have been
        // created.
        if (mean == null) mean = new double[3];
        mean[0] = meanStd[0][0];
        mean[1] = meanStd[0][1];
        mean[2] = meanStd[0][2];
        if (stdDev == null) stdDev = new double[3];
        stdDev[0] = meanStd[1][0];
        stdDev[1] = meanStd[1][1];
        stdDev[2] = meanStd[1][2];
    }

    @Override
    public void setValue(int i, int j, int k, double[] v) {
        int offset = vectorOffset(i, j, k);
        values[offset] = v[0];
        values[offset + 1] = v[1];
        values[offset + 2] = v[2];
    }

    @Override
    public double[] getMeanVec() throws MeEmptyDataSetException {
        ensureValid();
        return mean;
    }

    @Override
    public void writeSummary(StringBuffer buffer) {
        statistics.appendLengths(buffer, getMinVec(), getMaxVec());
    }

    @Override
    public double[] getStandardDeviationVec() throws MeEmptyDataSetException {
        ensureValid();
        return stdDev;
    }

    @Override
    public double[] get(int i, int j, int k) {
        int offset = vectorOffset(i, j, k);
        // Returns a fresh copy, so changing it does not touch the stored data.
        return new double[] { values[offset], values[offset + 1], values[offset + 2] };
    }

    @Override
    public int getSizeI() {
        return sizeI;
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return StorageLayoutIJK.UNKNOWN;
    }

    @Override
    public int getSizeK() {
        return sizeK;
    }

    @Override
    public void allocate(int i, int j, int k) {
        sizeI = i;
        sizeJ = j;
        sizeK = k;
        planeStride = i * j;
        // Total doubles needed is the node count times three components; for example, 4 x 3 x 2
        // nodes need 72.
        long requiredElements = planeStride * sizeK * 3;
        setSize(requiredElements);
    }
}
