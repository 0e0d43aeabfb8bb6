/*
 * Computes the axis-aligned bounds of one cell's nodes into a caller-supplied BoundingBox, using
 * the topology and geometry taken from the mesh at construction. The long overload looks the cell
 * up by index and delegates to the cell overload.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class CellBoundsComputer<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> {

	private MiTopologyExplicitI<Cell> topology;
	private MiGeometryI geometry;
	
	public CellBoundsComputer(MiMeshUnstructuredI<Cell, Topology, Geometry> model) {
		topology = model.getTopology();
		geometry = model.getGeometry();
	}
	
	public void computeBounds(MiCell cell, BoundingBox bb) {
		
		int nodeCount = cell.getNumNodes();
		
		// A cell with no nodes leaves the box empty instead of keeping stale bounds.
		if(nodeCount == 0) {
			bb.reset();
		} else {
			double minX, minY, minZ;
			double maxX, maxY, maxZ;
		
			// Seeding min and max from node 0 lets the loop start at 1; nodes at (0,0,0) and
			// (2,-1,5) give min (0,-1,0) and max (2,0,5).
			long nodeId = cell.getNodeIndex(0);
				
			double[] coord = geometry.getCoord(nodeId);
			
			minX = coord[0];
			minY = coord[1];
			minZ = coord[2];
			maxX = coord[0];
			maxY = coord[1];
			maxZ = coord[2];
					
			for(int i = 1; i < nodeCount; i++) {
	
				nodeId = cell.getNodeIndex(i);
	
				coord = geometry.getCoord(nodeId);
				
				if(minX > coord[0]) {
					minX = coord[0];
				}

				if(minY > coord[1]) {
					minY = coord[1];
				}

				if(minZ > coord[2]) {
					minZ = coord[2];
				}
					
				if(maxX < coord[0]) {
					maxX = coord[0];
				}
	
				if(maxY < coord[1]) {
					maxY = coord[1];
				}
	
				if(maxZ < coord[2]) {
					maxZ = coord[2];
				}				
				
			}
			// set overwrites the box, so its earlier contents are discarded.
			bb.set(minX, minY, minZ, maxX, maxY, maxZ);	
		}
	}
	
	public void computeBounds(final long i_cell, BoundingBox bb) {		
		MiCell cell = topology.getCell(i_cell);
		computeBounds(cell, bb);
	}	
}
