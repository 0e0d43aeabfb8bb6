/*
 * MiDataSet adapter over an IJK data set: timestamp, binding and name come straight from the
 * source, while the sample count is worked out from the grid size.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;

public class IjkDataSet extends IjkIndexer implements MiDataSet {

	public MiDataSetIjk source;
	public int[] ijkBuffer;
	@Override
	public long getTimeStamp() {
		return source.getTimeStamp();
	}
	
	
	private long sampleCount;
	
	public long getSampleCount() {
		return sampleCount;
	}
	
	public IjkDataSet(MiDataSetIjk dataSet, int width, int height, int depth) {
		super(width, height, dataSet.getBinding() == DataBinding.PER_CELL);
		source = dataSet;
		// Node-bound data has one more layer than cells along depth, so depth+1 slices are
		// counted; sliceSize is inherited.
		if (source.getBinding() == DataBinding.PER_CELL) {
			sampleCount = sliceSize*depth;
		} else {
			sampleCount = sliceSize*(depth+1);
		}
		ijkBuffer = new int[3];
	}
	
	@Override
	public DataBinding getBinding() {
		return source.getBinding();
	}
	
	@Override
	public String getName() {
		return source.getName();
	}
	
}
