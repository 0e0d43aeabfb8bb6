/*
 * Stores an extracted vector set on a sizeI by sizeJ grid as one flat double array, i varying
 * fastest, so vector (i, j) starts at 3(i + j * sizeI). resize fixes the grid and allocates the
 * array; clear resets both sizes to zero. Statistics are computed over the flat array by a
 * PointCloudStats helper. Each getter first runs ensureComputed or ensureMomentsComputed.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;

/**
 * Extracted vector set on an (i, j) grid; the three components of each vector are stored in a row.
 */
public class VecMinMaxDataSet extends IndexedDataSet2D<double[]> implements MeXVec3dSetIj {
    /**
     * Set only by resize and clear; sizeI is also the row length used to place (i, j).
     */
    private long sizeI;
    private long sizeJ;
    private PointCloudStats stats = new PointCloudStats();

    public VecMinMaxDataSet(String name, DataBinding binding) {
        super(name, binding);
    }

    @Override
    public long getSizeI() {
        return sizeI;
    }

    @Override
    public long getSizeJ() {
        return sizeJ;
    }

    @Override
    public StorageLayoutIJ getStorageLayout() {
        return StorageLayoutIJ.UNKNOWN;
    }

    @Override
    public void resize(long iDim, long jDim) {
        sizeI = iDim;
        sizeJ = jDim;
        // Three doubles per node: a 4 by 3 grid allocates 36.
        allocate(iDim * jDim * 3);
    }

    @Override
    public void clear() {
        super.clear();
        // Both sizes are zeroed after the base clear, so the set reports an empty grid.
        sizeI = sizeJ = 0;
    }

    @Override
    public void setValue(long i, long j, double[] value) {
        // With sizeI 4, cell (2, 1) gives n = (2 + 4) * 3 = 18 for the x component; y and z follow
        // it.
        int n = (int)(i + j * sizeI) * 3;
        values[n] = value[0];
        values[n + 1] = value[1];
        values[n + 2] = value[2];
    }

    @Override
    public double[] get(long i, long j) {
        int n = (int)(i + j * sizeI) * 3;
        // A new array is returned on each call, so callers can keep it.
        return new double[] { values[n], values[n + 1], values[n + 2] };
    }

    @Override
    public void computeMinMax() {
        double[][] extremes = stats.findExtremes(values);
        // Cloned so the stored min and max share no array with the helper's result.
        min = extremes[0].clone();
        max = extremes[1].clone();
    }

    @Override
    public void computeMoments() {
        double[][] moments = stats.computeStatistics(values);
        mean = moments[0].clone();
        standardDeviation = moments[1].clone();
    }

    @Override
    public void writeContent(StringBuffer buffer) {
        stats.appendPoints(buffer, values);
    }

    @Override
    public void writeSummary(StringBuffer buffer) {
        // Written through the getters, so ensureComputed runs before the lengths are written.
        stats.appendLengths(buffer, getMinVec(), getMaxVec());
    }

    @Override
    public double[] getMinVec() throws MeEmptyDataSetException {
        ensureComputed();
        return min;
    }

    @Override
    public double[] getMaxVec() throws MeEmptyDataSetException {
        ensureComputed();
        return max;
    }

    @Override
    public double[] getMeanVec() throws MeEmptyDataSetException {
        ensureMomentsComputed();
        return mean;
    }

    @Override
    public double[] getStandardDeviationVec() throws MeEmptyDataSetException {
        ensureMomentsComputed();
        return standardDeviation;
    }
}
