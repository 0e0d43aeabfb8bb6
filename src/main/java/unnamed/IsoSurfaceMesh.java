package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Isosurface of the cells of an IJK mesh: polygons whose nodes lie on the cut
 * edges of the cells, each polygon remembering the cell it comes from.
 */
public class IsoSurfaceMesh<E extends DoubleProperty> extends AbstractDataSets<MeXGeometryI>
		implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {
	public EdgeIndexMapper<E> geometry;
	public ListSurfaceTopology topology = new ListSurfaceTopology();

	public IsoSurfaceMesh(EdgeIndexMapper<E> geometry) {
		this.geometry = geometry;
	}

	public void begin(int capacity) {
		topology.reset();
		geometry.initialize(capacity);
	}

	/**
	 * Adds the polygons of a cell; contours holds per polygon its node count and
	 * the cell node pair of each cut edge, and ends with 0.
	 */
	public void addContours(int[] contours, CellTables2 cell, double[] levels, double isoValue) {
		for (int i = 0; contours[i] > 0;) {
			long[] nodes = new long[contours[i++]];
			for (int n = 0; n < nodes.length; ++n, i += 2)
				nodes[n] = geometry.cutNode(cell, contours[i], contours[i + 1], levels, isoValue);
			topology.addCell(nodes, cell.getTimeStamp());
		}
	}

	public void finish() {
		geometry.compute();
		topology.setEndNodeId((int) geometry.getSize());
		topology.trimCells();
	}

	// Moves the nodes after a change of the input geometry
	public void updateGeometry() {
		geometry.compute();
	}

	public <DataT, DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> target) {
		if (source.getBinding() == DataBinding.PER_NODE) {
			geometry.fillData(source, target);
		} else {
			long count = topology.getNumCells();
			target.ensureSize(count);
			for (long i = 0; i < count; i++)
				target.setValue(i, source.getValue(topology.getInputCellIdI(i)));
		}
	}

	@Override
	public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
		return topology;
	}

	@Override
	public MeXGeometryI getGeometry() {
		return geometry;
	}

	@Override
	public String toString() {
		return geometry.toString() + '\n' + topology.toString() + '\n' + super.toString();
	}
}
