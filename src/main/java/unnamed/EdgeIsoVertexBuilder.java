/*
 * Turns the edges an isosurface crosses into output vertices. cutNode registers each crossed edge
 * once and stores t, the fraction of the way from the key's first node to where the level reaches
 * the iso value; applyIsoValue can recompute t from a node field. compute and fillData then
 * interpolate coordinates and data with that t, so t must be set before either runs.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Map;

/**
 * Isosurface nodes on the edges between two input nodes; an edge keeps the
 * position of its node from its lower node id, between 0 and 1.
 */
public class EdgeIsoVertexBuilder extends EdgeIndexMapper<ScalarValue> {
	private final MiGeometryI inputGeometry;
	/**
	 * Lookup probe; once registered it stays in use as a map key, so a fresh probe is created.
	 */
	private ScalarValue currentEdge = new ScalarValue();

	public EdgeIsoVertexBuilder(MiGeometryI geometry) {
		inputGeometry = geometry;
	}

	@Override
	public long cutNode(CellTables2 cell, int id0, int id1, double[] levels, double isoValue) {
		HexCell2 hexCell = (HexCell2) cell;
		long n0 = hexCell.getNode(id0);
		currentEdge.set(n0, hexCell.getNode(id1));
		boolean isNew = registerEdge(currentEdge);
		long result = currentEdge.getId();
		if (isNew) {
			// Equal levels give t = 0 instead of dividing by zero; levels 2 and 6 with iso value 3
			// give t = 0.25.
			double t = levels[id1] == levels[id0] ? 0 : (isoValue - levels[id0]) / (levels[id1] - levels[id0]);
			// set may store the two nodes the other way round, and then t is flipped, so 0.25
			// becomes 0.75.
			currentEdge.setValue(n0 == currentEdge.get(0) ? t : 1 - t);
			currentEdge = new ScalarValue();
		}
		return result;
	}

	// Places the node of each edge where the field takes the iso value
	public void applyIsoValue(double isoValue, MiScalardSetI field) {
		for (ScalarValue edge : edgeIndices.keySet()) {
			double v0 = field.get(edge.get(0)), v1 = field.get(edge.get(1));
			edge.setValue(v1 == v0 ? 0 : (isoValue - v0) / (v1 - v0));
		}
	}

	@Override
	public void compute() {
		if (edgeIndices == null || edgeIndices.isEmpty()) {
			reset();
			return;
		}
		seek(edgeIndices.size());
		for (Map.Entry<ScalarValue, Integer> entry : edgeIndices.entrySet()) {
			ScalarValue edge = entry.getKey();
			double[] p0 = inputGeometry.getCoord(edge.get(0));
			double[] p1 = inputGeometry.getCoord(edge.get(1));
			double t = edge.getValue();
			setPoint(entry.getValue(), p0[0] + (p1[0] - p0[0]) * t, p0[1] + (p1[1] - p0[1]) * t, p0[2] + (p1[2] - p0[2]) * t);
		}
		invalidate();
	}

	@Override
	public <DataT, DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> tgt) {
		tgt.ensureSize(edgeIndices.size());
		for (Map.Entry<ScalarValue, Integer> entry : edgeIndices.entrySet()) {
			ScalarValue edge = entry.getKey();
			double t = edge.getValue();
			DataT v1 = src.getValue(edge.get(1));
			DataContainer<DataT> container = src.getContainer(edge.get(0));
			// Blends v0·(1−t) + v1·t; for example, v0 = 10, v1 = 30 and t = 0.25 give 15.
			container.scale(1 - t);
			container.addWeighted(v1, t);
			tgt.setValue(entry.getValue(), container.getData());
		}
	}
}
