package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;

public class DoubleScalarSet
extends IndexedDataSet2D <Double>
implements MeXScalardSetIj {
	
	private PackedIndex indexer ;
	private long sizeJ ;
	private ValueStatistics stats ;

	@Override
	public void writeContent(StringBuffer buffer) {
		stats.appendValues( buffer, values );
	}
	
	@Override
	public StorageLayoutIJ getStorageLayout() {
		return StorageLayoutIJ.UNKNOWN;
	}

	@Override
	public long getSizeJ() {
		return sizeJ;
	}

	@Override
	public double getMin() throws MeEmptyDataSetException {
		ensureComputed();
		return min.doubleValue() ;
	}

	@Override
	public void computeMoments() {
		double[] moments = stats.computeMeanStdDev(values);
		mean = moments[0] ;
		standardDeviation = moments[1] ;
	}

	@Override
	public long getSizeI() {
		return indexer.getValue();
	}

	@Override
	public double getMean() throws MeEmptyDataSetException {
		ensureMomentsComputed() ;
		return mean.doubleValue() ;
	}

	@Override
	public double getMax() throws MeEmptyDataSetException {
		ensureComputed();
		return max.doubleValue() ;
	}

	public DoubleScalarSet( String name, DataBinding binding )
	{ super(name,binding) ; indexer = new PackedIndex(0) ; sizeJ = 0; stats = new ValueStatistics(); }

	@Override
	public void resize( long iDim, long jDim) {
		indexer.setValue(iDim) ;
		sizeJ = jDim ;
		// For example, resize(3, 4) allocates 12 values.
		allocate( iDim*jDim ) ;
	}

	@Override
	public void computeMinMax() {
		double[] range = stats.computeMinMax(values);
		min = range[0] ;
		max = range[1] ;
	}

	public void setValue(
			long i, long j, double value ) {
		values[(int) indexer.mix(i, j)] = value ;
	}

	@Override
	public double get(long i, long j) {
		return values[(int) indexer.mix(i, j)] ;
	}
	
	@Override
	public void clear() {
		super.clear() ;
		indexer.setValue(0) ;
		sizeJ = 0 ;
	}

	@Override
	public void setValue(
			long i, long j, Double value) {
		values[(int) indexer.mix(i, j)] = value ;
	}

	@Override
	public void writeSummary(StringBuffer b) {
		// getMin and getMax can raise MeEmptyDataSetException here when the set holds no values.
		stats.appendRange(b, getMin(), getMax());		
	}

	@Override
	public double getStandardDeviation() throws MeEmptyDataSetException {
		ensureMomentsComputed() ;
		return standardDeviation.doubleValue() ;
	}
}
