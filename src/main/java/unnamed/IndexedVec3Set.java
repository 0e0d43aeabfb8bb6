/*
 * Exposes an IJK vector data set through flat indices. get(long) converts the index to i, j, k in
 * the inherited ijkBuffer and reads the source at that position.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

/**
 * Converts a flat buffer indexing into a DataSetIjk
 *
 */
public class IndexedVec3Set extends IjkDataSet implements MiVec3dSetI {

	public IndexedVec3Set(MiVec3dSetIjk source, int dim0Size, int dim1Size,
			int dim2Size) {
		super(source, dim0Size, dim1Size, dim2Size);
	}

	@Override
	public double[] get(long index) {
		toIjk(index,ijkBuffer);
		return ((MiVec3dSetIjk)source).get(ijkBuffer[0], ijkBuffer[1], ijkBuffer[2]);
	}

}
