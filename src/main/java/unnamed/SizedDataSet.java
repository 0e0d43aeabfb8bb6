package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;

/**
 * extract a limited number of dimensions from and IJ dataset
 *
 */
public class SizedDataSet extends ModularCounter implements MiDataSetI {
	private long valueCount;
	private MiDataSetIj source;

	public SizedDataSet(MiDataSetIj dataSet, long sizeI, long sizeJ) {
		super(sizeI, dataSet.getBinding() == DataBinding.PER_CELL);
		source = dataSet;
		// Per-cell data counts cells, while per-node data counts nodes, which are one more along
		// each axis: sizes 3 by 2 give 6 cells or 12 nodes.
		if (source.getBinding() == DataBinding.PER_CELL)
			valueCount = sizeI * sizeJ;
		else
			valueCount = (sizeI + 1) * (sizeJ + 1);
	}

	public long getCount() {

		return valueCount;
	}

	@Override
	public DataBinding getBinding() {

		return source.getBinding();
	}

	@Override
	public String getName() {

		return source.getName();
	}

	@Override
	public long getTimeStamp() {

		return source.getTimeStamp();
	}

}
