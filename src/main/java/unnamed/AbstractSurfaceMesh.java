/*
 * Holds an extracted surface mesh built from an explicit input topology: a GeometryStore with node
 * coordinates and a map from each output node back to an input node id, plus a list of cell ids.
 * updateCoords refreshes the stored coordinates from an input geometry through that node map.
 * createScalarSet and createVec3dSet wrap an input data set in a view and fetch the matching
 * output set from the inherited AbstractDataSets. They copy values into it only when its stored
 * keys, the topology and source time stamps, are stale. Per-node values are gathered through the
 * node map, and values with any other binding through the topology's input cell id mapping.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

public abstract class AbstractSurfaceMesh <InputCellT extends MiCell,
CellT extends MiCell, TopologyT extends MiTopologyExplicitI<CellT>>
extends AbstractDataSets<MeXGeometryI> implements MiMeshUnstructuredI<CellT, TopologyT, MeXGeometryI>
{
	public MiTopologyExplicitI<InputCellT> topology;
	public GeometryStore geometryData;	
	public ArrayList<Long> cellIds;
	
	/**
	 * Walks the topology's node id range from begin up to end, end excluded. A node mapped to -1
	 * has no input node and keeps its current coordinate. Updating the time stamp at the end lets
	 * consumers see that the geometry changed.
	 */
	public void updateCoords(MiGeometryI geometry) {
		// copy the input coordinates of every mapped node
		MiTopologyExplicitI theTopology = getTopology();
		for (int i = (int)theTopology.getBeginNodeId(); 
				i != theTopology.getEndNodeId(); i++)
		{
			long id = geometryData.getNodeId(i);
			if (id != -1) {				
				geometryData.setCoord(i, geometry.getCoord(id));
			}
		}		
		geometryData.updateTimeStamp();
	}
	
	/**
	 * Resizes target first, then fills it. For PER_NODE binding, output node i takes the value of
	 * its input node, e.g. if node 3 maps to input node 17, target[3] = source[17]; an unmapped
	 * node (-1) stops the copy with UnsupportedOperationException. Any other binding is treated as
	 * per cell: surface cell i takes the value at getInputCellIdI(i), which needs the topology to
	 * be a MeXTopologyI.
	 */
	public <DataT, DataSet extends MiDataSetI> void copyData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> target) {
		if (source.getBinding() == DataBinding.PER_NODE) {
			int numNodes = (int)geometryData.getSize();
			target.ensureSize(numNodes);
			for (int i = 0; i < numNodes; i++) {
				long id = geometryData.getNodeId(i);
				if (id == -1) {
					throw new UnsupportedOperationException(ArrayFactory.transformString(""));
				} else {
					target.setValue(i, source.getValue(id)); 
				}
			}
		} else {
			int numCells = (int)getTopology().getNumCells();
			target.ensureSize(numCells);
			for (int i = 0; i < numCells; i++) {
				target.setValue(i, source.getValue(
						((MeXTopologyI)getTopology()).getInputCellIdI(i))); 
			}
		}
	}
	
	/**
	 * Returns the inherited vec3 set for this source and binding, brought up to date with the
	 * current topology and source time stamps; later calls with unchanged stamps skip the copy.
	 */
	public MeXVec3dSetI createVec3dSet(MiVec3dSetI dataSet) {
		Vec3dDataView dataView = new Vec3dDataView(dataSet);
		Vec3dDataSet meshData = getVec3Set(dataSet, dataSet.getBinding());
				
		// refresh data
		refreshData(dataView, meshData);		
		return meshData;
	}

	
	// copies the data again unless the topology and source time stamps are unchanged
	private <DataT, DataSet extends MiDataSetI>  void refreshData(DataSource<DataT, DataSet> dataSource, IndexedDataSet<DataT> dataSet) {
		if (!dataSet.hasKeys(getTopology().getTimeStamp(), dataSource.getTimeStamp())) {
			// Keys are stored only after copyData returns, so a copy that throws leaves the set
			// stale and it is copied again on the next call.
			copyData(dataSource, dataSet);
			((AbstractDataSet)dataSet).setKeys(getTopology().getTimeStamp(), dataSource.getTimeStamp());
		} 
	}
	
	/**
	 * Same steps as createVec3dSet, for scalar data.
	 */
	public MeXScalardSetI createScalarSet(MiScalardSetI dataSet) {
		ScalarFieldView dataView = new ScalarFieldView(dataSet);
		ScalarDataSetImpl meshData = getScalarSet(dataSet, dataSet.getBinding() );

		// refresh data
		refreshData(dataView, meshData);		
		return meshData;
	}	
	
	/**
	 * The input topology is kept as given; the geometry store and cell id list start empty.
	 */
	public AbstractSurfaceMesh(MiTopologyExplicitI<InputCellT> topologyIn) {
		this.topology = topologyIn;
		this.geometryData = new GeometryStore();		
		this.cellIds = new ArrayList<Long>();
	}
	
	@Override
	public MeXGeometryI getGeometry() {
		return geometryData;
	}

	public long getNodeCount() {
		return geometryData.getSize();
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(getGeometry());
		buf.append('\n');
		buf.append(getTopology());
		buf.append('\n');
		buf.append(super.toString());
		return buf.toString();
	}
	
	/**
	 * Clears the inherited data sets, then the node coordinates and cell ids; the input topology
	 * reference is kept.
	 */
	@Override
	public void clear() {
		super.clear();
		this.geometryData.clear();
		this.cellIds.clear();
	}
}
