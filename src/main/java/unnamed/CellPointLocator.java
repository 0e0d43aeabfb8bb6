/*
 * Builds an octree over the cells of an unstructured mesh and uses it to find the cell that
 * contains a point. Each live cell's bounding box is placed at a node that findCommonCell picks,
 * after being moved up to a valid node. When a node's list grows past maxNodes, its cells are
 * pushed down into the eight children. The constructor and every findContainingCell call first
 * check the topology and geometry stamps, and the tree is rebuilt when they have changed.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class CellPointLocator
	<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
	extends CellOctree
{
	
	private MiMeshUnstructuredI<Cell, Topology, Geometry> mesh ;
	private CellAccessor<Cell, Topology, Geometry> index ;
	
	private void insertCell( long cellIndex, int workspace[] ) {
		insertCellIndexed( cellIndex, workspace ) ;
	}

	/**
	 * Gives the cell to every child whose box intersects the cell's quantized box, so a cell that
	 * spans several children is stored in each. The eight children sit in consecutive slots from
	 * firstChildIndex, and their boxes are created on first visit.
	 */
	private void propagateCell(
			long cellIndex, ShortBoundingBox shortBox,
			int nodeIndex, int level )
	{

		ShortBoundingBox[] boxes = cellBounds ;
		ShortBoundingBox nodeBox = boxes[nodeIndex] ; 
		int childIndex = firstChildIndex(nodeIndex) ;
		int childSize = cellSizeAtLevel(level+1) ;
		int nbChildren=8 ;
		for( int iChild=0 ; iChild<nbChildren; ++iChild, ++childIndex) {
			ShortBoundingBox childBox = boxes[childIndex] ;
			if( childBox==null) {
				childBox = childBoxAt(iChild, childSize, nodeBox ) ;
				boxes[childIndex] = childBox;
			}
			if( shortBox.intersects(childBox) ) {
				addToNode(
						cellIndex, shortBox,
						childIndex, level+1 ) ;
			}
		}
	}

	/**
	 * Moves a full node's cells into its children, then marks the node invalid and drops its list.
	 * Later inserts that reach this node go straight to propagateCell.
	 */
	private void drainNode(int nodeIndex, int level) {
		LongList2 list = (LongList2) cellPayloads[nodeIndex] ;
		int nbIndices = list.computeCount() ;
		for( int iIn = 0; iIn < nbIndices; ++iIn ) {
			long cellIndex = list.get(iIn) ;
			BoundingBox box = index.getCellAccess().getCellEntry(cellIndex) ;
			ShortBoundingBox shortBox = quantizeBounds( box ) ;
			propagateCell( cellIndex, shortBox, nodeIndex, level ) ;
		}

		cellValid[nodeIndex] = false ;
		cellPayloads[nodeIndex] = null ;
	
	}

	private void addToNode(
			long cellIndex, ShortBoundingBox cellBox, int nodeIndex, int level) {
			if( cellValid[nodeIndex] ) {
				LongList2 list = (LongList2) cellPayloads[nodeIndex] ;
				if( list == null ) {
					// The list is sized maxNodes+1 so it can hold the one entry that triggers the
					// split.
					list = new LongList2( maxNodes+1) ;
					cellPayloads[nodeIndex] = list ;
				}
				list.append(cellIndex) ;
				
				// A node is split only below maxLevel; at maxLevel its list keeps growing past
				// maxNodes. If the node is at the current deepest level, growToLevel extends the
				// tree one level before the drain.
				if( list.computeCount() > maxNodes ) {
		            if (level != maxLevel ) {
		            	if( level==currentLevel)
		            		growToLevel(level+1) ;
		            	drainNode(nodeIndex, level);
		            }
		        }
			} else {
				assert( cellPayloads[nodeIndex]==null ) ;
				propagateCell(cellIndex, cellBox, nodeIndex, level) ;
			}
	}

	private void insertCellIndexed( long cellIndex, int workspace[] ) {
		BoundingBox box = index.getCellAccess().getCellEntry(cellIndex) ;
		findCommonCell(box, workspace) ;
		int level = workspace[0] ;
		int nodeIndex = workspace[1] ;
		int parent = parentIndex(nodeIndex) ;

		// Move if to a valid root
		while( level > currentLevel || (nodeIndex > 0 && cellValid[parent] ))
		{
			// Climbs while the node is deeper than the current tree or its parent still holds its
			// own list. The cell then lands on the valid node that owns this region.
			nodeIndex = parent ;
			parent = parentIndex(parent) ;
			--level ;
		}

		// Quantize the box and add the cell to the matching node
		ShortBoundingBox shortBox = quantizeBounds(box) ;
		addToNode( cellIndex, shortBox, nodeIndex, level ) ;
	}

	@Override
	public void onBuild()
	{
		MiTopologyExplicitI topology = mesh.getTopology() ;
		long nbCells = topology.getNumCells() ;
		int[] workspace = new int[2] ;
		// The dead-cell test is made once, outside the loop, so the common case checks nothing per
		// cell.
		if( topology.hasDeadCells() ) {
			for( long c=0 ;c<nbCells ; ++c) {
				if( !topology.isDead(c)) {
					insertCell(c, workspace) ;
				}
			}
		} else {
			for( long c=0 ;c<nbCells ; ++c) {
				insertCell(c, workspace) ;
			}			
		}
	}

	public CellPointLocator(
			MiMeshUnstructuredI<Cell, Topology, Geometry> mesh )
	{
		super();
		this.mesh = mesh ;
		// index must exist before rebuildIfChanged, which refreshes it and rebuilds from it.
		index = new CellAccessor<>( this.mesh,enabledFlag) ;
		rebuildIfChanged() ;
	}

	public void rebuildIfChanged() {
		// Refreshes the cell boxes, recomputes the total box from the mesh points, rebuilds the
		// tree, then records the new stamps. No further rebuild happens until the mesh changes
		// again.
		if( meshStamps.isChanged( mesh.getTopology(), mesh.getGeometry())) {
			index.refresh();
			BoundingBox totalBox = MeshPoints.collectUnstructuredPoints(mesh) ;
			rebuildFrom( totalBox ) ;
			meshStamps.update( mesh.getTopology(), mesh.getGeometry() ) ;
		}
		
	}

	/**
	 * The weight vector is replaced by a larger array when a candidate cell has more nodes than it
	 * holds, so callers must use the returned array. outputCell[0] receives the cell index, or -1
	 * when no octree cell list is found or no candidate contains the point.
	 */
	public double[] findContainingCell(double[] xyz, double[] weightVector,
			MiCellFilterI f, long[] outputCell) {
		rebuildIfChanged() ;
		LongList2 cellsInNode = (LongList2) findCell(xyz) ;
		if(cellsInNode==null)
		{
			outputCell[0] = -1 ;
			return weightVector ;
		} else {
			MiTopologyExplicitI topo = mesh.getTopology() ;
			MiGeometryI geo = mesh.getGeometry() ;
			int nbIndices = cellsInNode.computeCount() ;
			// Without a filter, a quick bounding-box test runs before the exact isPointInsideCell
			// test. With a filter, acceptCell is the only pre-test.
			if( f==null) {
				for( int i = 0; i<nbIndices;++i) {
					long cell = cellsInNode.get(i) ;
					MiCell cell2 = topo.getCell(cell) ;
					int nbNodes = cell2.getNumNodes() ;
					if( weightVector.length<nbNodes) {
						weightVector = new double[nbNodes] ;
					}
					if( index.getCellAccess().containsPoint( xyz, cell) ) {
						if( cell2.isPointInsideCell( geo, xyz, weightVector) ) {
							outputCell[0] = cell ;
							return weightVector ;
						}
					}
				}
			}
			else {
				for( int i = 0; i<nbIndices;++i) {
					long cell = cellsInNode.get(i) ;
					MiCell cell2 = topo.getCell(cell) ;
					int nbNodes = cell2.getNumNodes() ;
					if( weightVector.length<nbNodes) {
						weightVector = new double[nbNodes] ;
					}
					if( f.acceptCell(cell) ) {
						if( cell2.isPointInsideCell( geo, xyz, weightVector) ) {
							outputCell[0] = cell ;
							return weightVector ;
						}
					}
				}
			}
			
			outputCell[0] = -1 ;
		}
		return weightVector ;
	}

}
