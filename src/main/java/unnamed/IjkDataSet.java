package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;

public class IjkDataSet extends IjkIndexer implements MiDataSet {

	public MiDataSetIjk source;
	public int[] sizes;
	@Override
	public long getTimeStamp() {
		return source.getTimeStamp();
	}
	
	
	private long sampleCount;
	
	public long getSampleCount() {
		return sampleCount;
	}
	
	public IjkDataSet(MiDataSetIjk dataSet, int width, int height, int binding) {
		super(width, height, dataSet.getBinding() == DataBinding.PER_CELL);
		source = dataSet;
		DataBinding textureFill = source.getBinding();
		if (textureFill == DataBinding.PER_CELL) {
			sampleCount = sliceSize*binding;
		} else {
			sampleCount = sliceSize*(binding+1);
		}
		sizes = new int[3];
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
