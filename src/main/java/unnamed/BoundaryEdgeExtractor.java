package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.Map;

/**
 * This is a specialized extractor for extracting the boundary edges. Only edges shared by a single
 * cell are extracted as boundary lines; all other edges are skipped.
 *
 * <P>
 * Edges are counted in a map while processing; those with a count of 1 are copied to the line output
 * after processing is completed.
 */
public class BoundaryEdgeExtractor<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> 
	extends AbstractCellExtractor<T> {

	private final LineMeshExtractor lineOutput;
	private final HexCell edgeCollector;
	private G geometry;
	private final MiVolumeMeshVertexHexahedronIjk<T, G> hexMesh;
	private NodePair edgeKey;
	
	public BoundaryEdgeExtractor(MiVolumeMeshVertexHexahedronIjk<T, G> hexMesh) {
		super(hexMesh);
		lineMesh = lineOutput = new LineMeshExtractor();
		this.hexMesh = hexMesh;
		this.cellStorage = HexahedronCellVisitor.createFromVertexIjk(hexMesh);
		this.edgeCollector = new HexCell();
		this.edgeKey = new NodePair();
	}

	@Override
	public void applyCell(int[] ijk) {
		
		this.edgeCollector.loadCell(geometry, ijk);
		
		// Compute the cell index.
	    long cellId = ijk[0] + ijk[1] * this.numCellsI + ijk[2] * this.planeCellCount;
	    
	    
	    // Set up the key for the cell.
	    edgeKey.setId(cellId);
	    
	    for (int edge = 0; edge < CELL_EDGE_COUNT; ++edge) {
	    	
	    	// Skip edges masked out for this range.
	    	if ((faceMask & (1 << edge)) != 0)
	    		continue;
	    	
	    	// Get the edge coordinates.	    	
	    	this.edgeCollector.getEdgeCoords(edge, edgeKey.getFirst(), edgeKey.getSecond());
	    	
	        Integer val = edgeCounts.get(edgeKey);	        
	        boolean existing = val != null;
	        if (existing) {
	        	edgeCounts.put(edgeKey, ++val);
	        } else {
	        	edgeCounts.put(edgeKey, Integer.valueOf(1));
	        	
	        	// Create a new key, since the old one is now stored in the map.
	        	edgeKey = new NodePair();
	        	edgeKey.setId(cellId);
	        }
	        

	    }

	}


	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildMesh(MiCellFilterIjk filter) {
	       final MiTopologyIjk topology = this.hexMesh.getTopology();
	        final MiGeometryHexahedronIjk geometry = this.hexMesh.getGeometry();
	        boolean topChanged = cache.isChanged(topology, filter);
	        boolean geomChanged = cache.isGeometryChanged(geometry);
	        if (topChanged || geomChanged) {
	        	notifyBegin(geomChanged, topChanged, false);
	        	extract(filter);
	            cache.update(topology, geometry, filter);
	        	notifyEnd(geomChanged, topChanged, false);
	        }
	        return lineOutput;
		
	}


	@Override
	public StorageLayoutIJK getStorageLayout() {

		return hexMesh.getGeometry().getStorageLayout();
	}


	@Override
	public void finishExtract() {
		
		for (Map.Entry<IdHolder, Integer> entry : edgeCounts.entrySet())
      if (entry.getValue().intValue() == 1 ) {
        NodePair key = (NodePair) entry.getKey();
        lineOutput.addLine(key.getFirst(), key.getSecond(), key.getId());
      }
    		
	}


	/**
	 * Prepare for extract and extract.
	 */
	@Override
	public void extract(MiCellFilterIjk cf) {
		geometry = this.hexMesh.getGeometry();
		HexCell.setNodeOrder(geometry.getCellStorageLayout());
		super.extract(cf);
	}

}
