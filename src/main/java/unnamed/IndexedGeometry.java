package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIjk;

/**
 * very similar to a DataSetExtractIjk, for Geometry.
 */
public class IndexedGeometry extends GeometryDelegate implements MiGeometryIjk {
	private MiGeometryIjk geometry;

	public IndexedGeometry(MiGeometry source, int dim0Size, int dim1Size,
			int dim2Size) {
		super(source);
		indexer = new IjkIndexer(dim0Size, dim1Size, false);
		this.geometry = null;
		ijk = new int[3];
	}

	public void setIjk(int I, int J, int K) {
		indexer.setDimensions(I, J);
	}

	// //////////////////////////////////////////////
	// minimal geometry class
	private IjkIndexer indexer;
	private int[] ijk;

	public IndexedGeometry(MiGeometryIjk source, int dim0Size, int dim1Size,
			int dim2Size) {
		super(source);
		indexer = new IjkIndexer(dim0Size, dim1Size, false);
		this.geometry = source;
		ijk = new int[3];
	}

	@Override
	public String getNodeName(long address) {
		// Converts the flat address into ijk[0..2] before reading the wrapped geometry.
		indexer.toIjk(address, ijk);
		return geometry.getNodeName(ijk[0], ijk[1], ijk[2]);
	}

	@Override
	public double[] getCoord(long address) {
		indexer.toIjk(address, ijk);
		return geometry.getCoord(ijk[0], ijk[1], ijk[2]);
	}

	@Override
	public double[] getCoord(int iIjk, int jIjk, int kIjk) {
		return geometry.getCoord(iIjk, jIjk, kIjk);
	}

	@Override
	public String getNodeName(int iIjk, int jIjk, int kIjk) {
		return geometry.getNodeName(iIjk, jIjk, kIjk);
	}

	@Override
	public StorageLayoutIJK getStorageLayout() {
		return geometry.getStorageLayout();
	}

}
