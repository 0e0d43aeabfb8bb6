/*
 * Stores one double per grid position in the inherited values array, addressed by i, j, k through
 * a StrideIndexer whose strides are reset by allocate and clear. The sizes reported by getSizeI,
 * getSizeJ and getSizeK are the last ones passed to allocate. Minimum, maximum, mean and standard
 * deviation are computed by a ValueStatistics helper over the whole array.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIjk;

/**
 * Implementation of a scalar data set on an IJK grid. Values are stored in an array of doubles,
 * indexed through strides computed from the dimensions passed to the allocate method.
 */
public class IjkScalarSet extends AbstractIjkDataSet<Double> implements MeXScalardSetIjk  
{
	
	private StrideIndexer dimensions;
	private int sizeI;
	private int sizeJ;
	private int sizeK;
	private ValueStatistics statistics = new ValueStatistics();
	
	@Override
	public int getSizeK() {
		return sizeK;
	}

	public IjkScalarSet(String string, DataBinding data) {
		super(string, data);
		sizeI = 0;
		sizeJ = 0;
		sizeK = 0;
		dimensions = new StrideIndexer(0,0,0);
	}

	@Override
	public void computeExtremes() {
		
		// The helper returns two values by position: index 0 becomes the minimum and index 1 the
		// maximum.
		double[] s = statistics.computeMinMax(values);
		this.minValue = s[0];
		this.max = s[1];
	}

	@Override
	public double getMax() throws MeEmptyDataSetException {
		// Min and max go through ensureComputed, while mean and standard deviation go through
		// ensureValid.
		ensureComputed();
		return this.max.doubleValue();
	}

	@Override
	public void setValue(int i, int j, int k, Double val) {
		// The offset comes back as a long and is narrowed to int to index the array.
		values[(int) this.dimensions.offset(i, j, k)] = val.doubleValue();
	}

	public void setValue(int i, int j, int k, double val) {
		values[(int) this.dimensions.offset(i, j, k)] = val;
	}

	@Override
	public void writeValues(StringBuffer buffer) {
		statistics.appendValues(buffer, values);
	
	}

	@Override
	public void computeMeanAndStdDev() {
		double[] s = statistics.computeMeanStdDev(values);
		this.mean = s[0];
		this.stdDev = s[1];
	}
	
    @Override
    public void clear() 
    {
        super.clear();
        // Strides and sizes drop back to zero along with the cleared data, the same state the
        // constructor sets up.
        this.dimensions.computeStrides(0,0,0);
        this.sizeI = 0;
        this.sizeJ = 0;
        this.sizeK = 0;
    }
	
	@Override
	public void allocate(int i, int j, int k) {
		// Strides are set before setSize so offsets match the new array; the size is the product,
		// for example 4, 3, 2 gives 24 values.
		this.dimensions.computeStrides(i, j, k);
		this.sizeI = i;
		this.sizeJ = j;
		this.sizeK = k;
		
		int size = i * j * k;
		this.setSize(size);
	}

	@Override
	public void writeSummary(StringBuffer buffer) {
		statistics.appendRange(buffer, getMin(),  getMax());
	}

	@Override
	public double getStandardDeviation() throws MeEmptyDataSetException {
		ensureValid();
		return stdDev.doubleValue();
	}

	@Override
	public StorageLayoutIJK getStorageLayout() {
		// Reports UNKNOWN regardless of how StrideIndexer orders the values.
		return StorageLayoutIJK.UNKNOWN;
	}

	@Override
	public double get(int i, int j, int k) {
		return values[(int) this.dimensions.offset(i, j, k)];
	}

	@Override
	public double getMean() throws MeEmptyDataSetException {
		ensureValid();
		return mean.doubleValue();
	}

	@Override
	public double getMin() throws MeEmptyDataSetException {
		ensureComputed();
		return minValue.doubleValue();
	}

	@Override
	public int getSizeJ() {
		return sizeJ;
	}

	@Override
	public int getSizeI() {
		return sizeI;
	}

}
