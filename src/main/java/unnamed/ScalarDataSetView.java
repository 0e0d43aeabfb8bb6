/*
 * Presents an IJ scalar set, optionally cut to an i/j sub-range, as a flat scalar sequence. A
 * ScalarSetView cache over the whole grid serves reads when the view covers everything; otherwise
 * get turns the flat index into i and j and reads the source directly. Min and max are recomputed
 * lazily and reused until the wrapped data set's time stamp changes, while mean and deviation are
 * unsupported.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class ScalarDataSetView
        extends DataSetWrapper implements MeXScalardSetI {
    private long timeStamp;
    private long rowLength;
    private double maxValue;
    private double minValue;
    private MiTopologyIj topology;
    private ScalarSetView cache;
    private long offsetJ;
    private MiScalardSetIj source;
    private long offsetI;

    /**
     * The constructor's time stamp of -1 forces the first scan. An empty view leaves the minimum
     * at positive infinity and the maximum at negative infinity.
     */
    private void updateMinMax() {
        if (timeStamp != dataSet.getTimeStamp()) {
            minValue = Double.POSITIVE_INFINITY;
            maxValue = Double.NEGATIVE_INFINITY;

            for (int i = 0; i < size; ++i) {
                double value = get(i);
                if (minValue > value) {
                    minValue = value;
                }

                if (maxValue < value) {
                    maxValue = value;
                }
            }

            timeStamp = dataSet.getTimeStamp();
        }
    }

    /**
     * range is read as iMin, iMax, jMin, jMax. Per-cell binding counts (iMax - iMin) times (jMax -
     * jMin) values, and other bindings add one in each direction. For example, range {2, 5, 1, 3}
     * gives 3 x 2 = 6 cell values or 4 x 3 = 12 node values. A null range covers the whole cache,
     * with rows of getNumCellsI.
     */
    public void setSource(MiScalardSetIj newSource, long[] range) {
        source = newSource;
        cache = new ScalarSetView(newSource, topology.getNumCellsI(), topology.getNumCellsJ());
        setDataSet(cache);
        long newOffsetI;
        long newOffsetJ;
        long newSize;
        long rowLength;
        if (range == null) {
            newOffsetI = 0L;
            newOffsetJ = 0L;
            newSize = cache.getCount();
            rowLength = topology.getNumCellsI();
        } else {
            newOffsetI = range[0];
            newOffsetJ = range[2];
            rowLength = range[1] - range[0];
            if (dataSet.getBinding() == DataBinding.PER_CELL) {
                newSize = rowLength * (range[3] - range[2]);
            } else {
                newSize = (rowLength + 1L) * (range[3] - range[2] + 1L);
            }
        }
        offsetI = newOffsetI;
        offsetJ = newOffsetJ;
        this.rowLength = rowLength;
        size = newSize;
    }

    @Override
    public double getMean() throws MeEmptyDataSetException {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getMax() throws MeEmptyDataSetException {
        updateMinMax();
        return maxValue;
    }

    @Override
    public double get(long index) {
        // Only a view whose size differs from the whole cache takes the direct path. Per-cell rows
        // hold rowLength values and node rows hold one more. Example: per cell with rowLength 3,
        // index 4 gives x 1 and y 1, read at (1 + offsetI, 1 + offsetJ).
        if (size != cache.getCount()) {
            long x;
            long y;
            if (dataSet.getBinding() == DataBinding.PER_CELL) {
                x = index % rowLength;
                y = index / rowLength;
                return source.get(x + offsetI, y + offsetJ);
            } else {
                x = index % (rowLength + 1L);
                y = index / (rowLength + 1L);
                return source.get(x + offsetI, y + offsetJ);
            }
        } else {
            return cache.get(index);
        }
    }

    public ScalarDataSetView(MiScalardSetIj scalarSet, MiTopologyIj meshTopology) {
        super(null);
        source = scalarSet;
        if (scalarSet == null) {
            cache = null;
            size = 0L;
        } else {
            cache = new ScalarSetView(scalarSet, meshTopology.getNumCellsI(), meshTopology.getNumCellsJ());
            size = cache.getCount();
        }

        dataSet = cache;
        topology = meshTopology;
        timeStamp = -1L;
        minValue = Double.POSITIVE_INFINITY;
        maxValue = Double.NEGATIVE_INFINITY;
        offsetI = offsetJ = 0L;
        rowLength = meshTopology.getNumCellsI();
    }

    @Override
    public double getStandardDeviation() throws MeEmptyDataSetException {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getMin() throws MeEmptyDataSetException {
        updateMinMax();
        return minValue;
    }
}
