/*
 * Builds the points where an iso level crosses cell edges. After initialize, cutNode is called
 * once per edge. It registers the edge's end coordinates as a key, so an edge shared by several
 * cells gets one id, and it records the fraction along the edge where the level is met. compute
 * then turns each registered edge into a point at that fraction and drops the edge map. fillData
 * is unsupported and throws.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

import java.util.Map;

public class IsoCellClipper extends EdgeIndexMapper<DoubleHolder> {
	
	/**
	 * Reusable key holder. It is replaced with a fresh one after it has been registered, so the
	 * held key is never overwritten.
	 */
	private DoubleHolder currentEdge = null;

	@Override
	public <DataT, DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> tgt) {
		throw new UnsupportedOperationException();
	}

	@Override
	public long cutNode(CellTables2 cell, int id0, int id1, double[] levels,
			double isoValue) {

		HexCell hexCell = (HexCell) cell;
		boolean hit = true;

		// When the level equals a node's value exactly, both ends take that node's coordinates, so
		// the key stands for the node itself and needs no fraction.
		if (levels[id0] == isoValue) {
			hexCell.getNodeCoord(id0, currentEdge.getFirst());
			currentEdge.setSecond(currentEdge.getFirst());
		} else if (levels[id1] == isoValue) {
			hexCell.getNodeCoord(id1, currentEdge.getSecond());
			currentEdge.setFirst(currentEdge.getSecond());
		} else {
			hit = false;
			hexCell.getNodeCoord(id0, currentEdge.getFirst());
			hexCell.getNodeCoord(id1, currentEdge.getSecond());
		}

		boolean isNew = registerEdge(currentEdge);
		long result = currentEdge.getId();

		if (isNew) {

			if (!hit) {
				// Fraction from id0 toward id1: levels 1 and 3 with isoValue 2 give (1 - 2) / (1 -
				// 3) = 0.5.
				currentEdge.setValue((levels[id0] - isoValue)
						/ (levels[id0] - levels[id1]));
			}
			// start new index
			currentEdge = new DoubleHolder();
		} else if (hit) {
			// start new index
			currentEdge = new DoubleHolder();
		}

		return result;
	}

	@Override
	public void initialize(int nEdges) {
		super.initialize(nEdges);
		currentEdge = new DoubleHolder();
	}
	
	@Override
	public void compute() {

		// With no edges there is nothing to place: the base state is reset and no points are
		// allocated.
		if (edgeIndices.isEmpty()) {
			super.reset();
			return;
		}

		// allocate data
		seek(edgeIndices.size());

		for (Map.Entry<DoubleHolder, Integer> entry : edgeIndices.entrySet()) {
			DoubleHolder edge = entry.getKey();

			Vector3d start = edge.getFirst();
			Vector3d end = edge.getSecond();

			// A reference comparison, matching the node-hit keys whose second end was set from the
			// first.
			if (start == end) {
				this.setPoint(entry.getValue(), start.getX(), start
						.getY(), start.getZ());
			} else {
				double pct = edge.getValue();
				// Interpolates start - (start - end) * pct per axis; for example start x 0, end x
				// 4 and pct 0.5 give x 2.
				this.setPoint(entry.getValue(), start.getX()
						- (start.getX() - end.getX())
						* pct, start
						.getY()
						- (start.getY() - end.getY())
						* pct, start
						.getZ()
						- (start.getZ() - end.getZ())
						* pct);
			}
		}

		invalidate();

		// The map is consumed here, so initialize must run before edges are cut again.
		edgeIndices = null;
	}

	@Override
	public void release() {
		super.release();
		currentEdge = null;
	}

}
