/*
 * Base for extracted surface meshes. It holds a FiveNodeCellList topology and a PointGeometry,
 * exposes them as the mesh's topology and geometry, and leaves data filling to subclasses through
 * fillData. A build starts with beginBuild or beginFullBuild, both of which reserve cell capacity,
 * and finishes with endBuild, which invalidates the geometry. clearBuild empties the cells and
 * resets the geometry, while reset also resets the inherited data sets.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class SurfaceMeshBase extends AbstractDataSets<MeXGeometryI> implements
		MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {

	public FiveNodeCellList topologyData;
	public PointGeometry geometryData = new PointGeometry();
	/**
	 * Four-slot buffer created in the constructor.
	 */
	public int[] nodeIndices;

	
	public abstract <DataT, DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> source,
			IndexedDataSet<DataT> result);

	public void addCell(int nIndex) {
		topologyData.reserve(nIndex);
	}

	public void reserveCells(int capacity) {
		topologyData.reserve(capacity);
	}

	public void clearCells() {
		topologyData.clearCells();
	}

	// starts a build of about numCells cells appended one by one
	public void beginBuild(int numCells) {
		reserveCells(numCells);
	}

	// starts a build of all the cells of a range
	public void beginFullBuild(int numCells) {
		reserveCells(numCells);
	}

	public void endBuild() {
		geometryData.invalidate();
	}

	public void clearBuild() {
		clearCells();
		geometryData.reset();
	}

	public SurfaceMeshBase() {
		topologyData = new FiveNodeCellList();
		nodeIndices = new int[4];
	}

	@Override
	public MeXGeometryI getGeometry() {
		return geometryData;
	}

	@Override
	public void reset() {
		// The inherited data sets are reset first, then the topology and the geometry.
		super.reset();

		topologyData.clear();
		geometryData.reset();

	}

	@Override
	public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
		return topologyData;
	}

	@Override
	public String toString() {
		// Geometry text first, then topology, then the inherited data set text.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getGeometry());
		buffer.append(getTopology());
		buffer.append(super.toString());

		return buffer.toString();
	}

}
