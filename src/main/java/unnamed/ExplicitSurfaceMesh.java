/*
 * Builds a surface mesh of four-node cells incrementally. Node ids and coordinates go into a
 * NodeIndexBuilder, and each cell's four local node indices are appended to a FiveNodeCellList
 * together with an input cell id. cellNodes, the four-slot buffer that the cell-adding methods
 * fill, is null until removeCell, replaceCell, addCell or setCellGeometry allocates it, so one of
 * those sizing calls has to come first. clearCells and clear set it back to null. After clearCells
 * hands the node count to the topology, fillData and fillCellData copy data sets onto the built
 * nodes and cells.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Quick yet limited surface mesh generator (4-noded quads)
 * 
 * Possibilities are limited to add cells incrementally
 *
 */
public class ExplicitSurfaceMesh extends
		MeshBase<MeXGeometryI>
        implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {
	
	private FiveNodeCellList topology;
	private int[] cellNodes;
	private NodeIndexBuilder geometryData;

	/**
	 * Constructs an empty surface.
	 */
	public ExplicitSurfaceMesh() {
		super();
		geometryData = new NodeIndexBuilder();
		topology = new FiveNodeCellList();
		cellNodes = null;
	}
	
	/**
	 * Writes the four corner points of cell cellIndex into node slots cellIndex*4 to
	 * cellIndex*4+3. For cell 2, nodes 8 to 11 receive coords[0..2], [3..5], [6..8] and [9..11].
	 */
	public void setPointCoords(double[] coords, int cellIndex){
		assert(coords.length == 4*3); 
		int nodeIndex = cellIndex*4;
		int coordIndex = 0;
		for(int i = 0; i < 4; i++){// for each node
			// Java evaluates arguments left to right, so the three coordIndex++ read x, y and z in
			// that order.
			geometryData.setPoint(nodeIndex++, coords[coordIndex++], coords[coordIndex++], coords[coordIndex++]);
		}
	}
	
	public void setCellNodesFromArray(long[] inputCellNodes, long cellId){
		assert(inputCellNodes.length == 4*2); 
		// inputCellNodes carries two longs per node, eight for a quad. cellNodes must already be
		// allocated, and its four entries after indexNodes become the appended cell's nodes.
		geometryData.indexNodes(inputCellNodes,cellNodes);
		topology.appendCellNodes(cellId,cellNodes[0],cellNodes[1],cellNodes[2],cellNodes[3]);
	}

	public void setCellNodes(long[] inputCellNodes, long cellId){
		assert(inputCellNodes.length == 4*2);
		geometryData.indexNodes(inputCellNodes,cellNodes);
		topology.appendCellNodes(cellId,cellNodes[0],cellNodes[1],cellNodes[2],cellNodes[3]); 
	}
	
	public void addCellPoints(double[] coords, long[] inputCellNodes, long cellId){
		assert(coords.length == 4*3);
		assert(inputCellNodes.length == 4*2); 
		// New nodes are appended after the current node count, so the cell's nodes are cellStart
		// to cellStart+3. With 20 nodes already present, the cell gets 20, 21, 22 and 23.
		int cellStart = geometryData.getNodeCount(); 
		int nodeIndex = 0; 
		int coordIndex = 0;
		for(int i = 0; i < 4; i++){// for each node
			// Each node consumes two id values and three coordinates, read in argument order.
			geometryData.addNodeWithPoint(inputCellNodes[nodeIndex++],inputCellNodes[nodeIndex++],coords[coordIndex++],coords[coordIndex++],coords[coordIndex++]);
			cellNodes[i] = cellStart + i; 
		}
		topology.appendCellNodes(cellId,cellNodes[0],cellNodes[1],cellNodes[2],cellNodes[3]); 
	}
	
	public void removeCell( int cellNumber, MiGeometryIj input ){
		// Node capacity is four per cell: 10 cells reserve 40 nodes.
		geometryData.initBuilder(cellNumber*4); 
		topology.reserve(cellNumber);
		cellNodes = new int[4];
	}
	
	public void replaceCell( int cellNumber, MiGeometryIj input ){
		geometryData.setGeometry(input); 
		geometryData.seek(cellNumber*4);
		topology.reserve(cellNumber);
		cellNodes = new int[4];
	}
	public void addCellPointsAt(double[] coords, long[] inputCellNodes, long cellId){
		assert(coords.length == 4*3);
		assert(inputCellNodes.length == 4*2); 
		int cellStart = geometryData.getNodeCount(); 
		int nodeIndex = 0; 
		int coordIndex = 0;
		for(int i = 0; i < 4; i++){// for each node
			geometryData.addNodeWithPointAt(inputCellNodes[nodeIndex++],inputCellNodes[nodeIndex++],coords[coordIndex++],coords[coordIndex++],coords[coordIndex++]);
			cellNodes[i] = cellStart + i; 
		}
		topology.appendCellNodes(cellId,cellNodes[0],cellNodes[1],cellNodes[2],cellNodes[3]); 
	}
	
	public void addCell(int cellNumber, int nodeCount, MiGeometryIj input ){
		// Here node capacity comes directly from nodeCount rather than from cellNumber*4.
		geometryData.allocate(nodeCount);
		topology.reserve(cellNumber);
		cellNodes = new int[4];
	}
	
	public void setCellGeometry(int cellNumber, MiGeometryIj input){
		geometryData.setGeometry(input);
		geometryData.seek(cellNumber*4);
		topology.reserve(cellNumber); 
		cellNodes = new int[4];
	}

	/**
	 * For debugging purposes
	 */
	@Override
	public String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(this.getGeometry());
		stringBuffer.append(this.getTopology());
		stringBuffer.append(super.toString());
		return stringBuffer.toString();
	}

	@Override
	public MeXGeometryI getGeometry() {
		return geometryData;
	}


	@Override
	public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
		return topology;
	}

	/**
	 * Re-initialize cells and geometry.
	 */
	public void clearCells() {
		// Points are finished before their count is read, so the topology receives the final node
		// total.
		geometryData.finishPoints();
		topology.setNodeCount(geometryData.getSize());
		cellNodes = null;
	}

	/**
	 * Sets source data
	 */
	public void setGeometry(MiGeometryIj geometry) {
		geometryData.loadCoords(geometry);
	}

	public <DataT,DataSet extends MiDataSetIj>void fillData(AbstractDataSetWrapper<DataT,DataSet> dataSet, IndexedDataSet<DataT> targetDataSet){
		geometryData.fillData(dataSet,targetDataSet); 
	}


	public <DataT, DataSet extends MiDataSetI> void fillCellData(DataSource<DataT, DataSet> source,
			IndexedDataSet<DataT> target) {

		assert (source.getBinding() == DataBinding.PER_CELL);

		// Each output slot i takes the source value of the input cell id recorded for cell i, so
		// target order follows the order in which cells were appended.
		long size = topology.getNumCells();

		target.ensureSize(size);

		for (long i = 0; i<size; i++){
			long cellId =  topology.getInputCellIdI(i);
			target.setValue(i, source.getValue(cellId));
		}

	}

	@Override
	public void clear() {
		// The inherited state is cleared first, then this mesh's topology, node builder and
		// buffer.
		super.clear();
		
		topology.clear();
		geometryData.reset();
		
		cellNodes = null;
	}

}
