package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

import java.util.HashMap;
import java.util.Map;

/**
 * Geometry of an isosurface: one node per cut edge, numbered in the order the
 * edges are first met.
 */
public abstract class EdgeIndexMapper<E extends DoubleProperty> extends PointGeometry {
	public Map<E, Integer> edgeIndices = null;

	public abstract <DataT, DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> tgt);

	/** Returns the isosurface node on the edge id0-id1 of the cell. */
	public abstract long cutNode(CellTables2 cell, int id0, int id1, double[] levels, double isoValue);

	/** Computes the node coordinates of the numbered edges. */
	public abstract void compute();

	public void initialize(int nEdges) {
		edgeIndices = new HashMap<E, Integer>(Math.max(16, nEdges));
	}

	// Sets the id of the edge; true when the edge is new
	public boolean registerEdge(E edge) {
		Integer index = edgeIndices.get(edge);
		if (index == null) {
			index = edgeIndices.size();
			edgeIndices.put(edge, index);
			edge.setId(index);
			return true;
		}
		edge.setId(index);
		return false;
	}

	public void release() {
		edgeIndices = null;
	}
}
