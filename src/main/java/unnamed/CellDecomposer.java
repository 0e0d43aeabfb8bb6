/*
 * Splits volume cells into tetrahedra and pyramids and collects them in a list. Pyramids and
 * tetrahedra pass through unchanged. Any other cell gets a center node in the source node range,
 * and each of its facets is joined to that center: a triangle makes a tetrahedron, a quad makes a
 * pyramid, and a larger facet is fanned into tetrahedra around a facet center. start must run
 * before addCell, because it creates the map that lets two cells sharing a large facet reuse one
 * facet center node.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.ArrayList;
import java.util.Arrays;

public class CellDecomposer extends CellMeshBuilder {
	
	public NodeRange source ;
	private ArrayList<FlaggedVolumeCell> elements = new ArrayList<FlaggedVolumeCell>() ;
    /**
     * Maps a facet's sorted node list to its facet center id. start() creates it.
     */
    private EdgeMap<EdgeKey> edgeMap ;
	
	@Override
	public long getOffset() {
		return super.getOffset();
	}

	private boolean isPyramid( MiVolumeCell currentCell ) {
		return (currentCell.getNumFacets() == 5) && (currentCell.getNumNodes() == 5);
	}

	public SurfaceTopology getStorage() {
		return lineWriter ;
	}

	public void setSource(NodeRange source) {
		this.source = source;
	}

	@Override
	public void finishLines() {
		source.finish() ;
	}

	public ArrayList<FlaggedVolumeCell> getElements() {
		return elements;
	}

	public void start() {
		// Capacity grows as size^(2/3). For example, 1000 nodes give 10 * 100 = 1000 slots.
		double capacity = 10.0*Math.pow(source.getSize(),2.0/3.0) ;
		edgeMap = new EdgeMap<EdgeKey>((long) capacity  ) ;
		source.start();
	}

	private boolean isTetrahedron( MiVolumeCell currentCell ) {
		return (currentCell.getNumFacets() == 4) && (currentCell.getNumNodes() == 4);
	}

	public int addCell( MiVolumeCell e) {
		int numElements = 0;
		if( isPyramid( e )) {
			elements.add( new PyramidCell(
					e.getNodeIndex(0), e.getNodeIndex(1), e.getNodeIndex(2), e.getNodeIndex(3),
					e.getNodeIndex(4)) );
			numElements = 1 ;
		}
		else if( isTetrahedron( e)) {
			elements.add( new TetrahedronCell(
					e.getNodeIndex(0), e.getNodeIndex(1), e.getNodeIndex(2),
					e.getNodeIndex(3) ) );
			numElements = 1 ;			
		} else {
					
			long t = source.getSize() ; // We add one point at tip of pyramids
			source.addCellCenter(e, source) ;
	
			long nodes0[] = null ;
			long nodes1[] = new long[4] ;
			EdgeKey key = null ;
			// Facet centers take ids after the cell center t. The id advances only when a new
			// facet center is actually added.
			long nextCenterId = t+1 ;
			EdgeKey newKey = null ;
			int nFac = e.getNumFacets() ;
	
			for( int iFac = 0 ; iFac < nFac; ++iFac ) {
				nodes0 = e.getNodesIndexOfFacet(iFac, nodes0) ;
				if( nodes0.length > 4 ) { // We subdivide if facet is not a triangle or quad
					key = new EdgeKey() ;
					key.set(nextCenterId, nodes0 ) ;
		              // If the map grows after addOrGet, the key is new, so a facet center is
		              // added under nextCenterId. Otherwise another cell already created this
		              // facet's center: its id is reused and the entry is removed.
		              int oldSize = edgeMap.size() ;
		              newKey = edgeMap.addOrGet(key) ;
		              long centerId ;
		              if(oldSize != edgeMap.size()) {
		            	source.addFacetCenter( e, iFac, source ) ;
		                centerId = nextCenterId ;
		                ++nextCenterId ;
		              } else {
		                centerId = newKey.getId() ;
		                edgeMap.remove(key);
		              }
		              nodes1[2] = centerId ;
					nodes1[3] = t ;
					// Each consecutive node pair, plus the facet center and the cell center, forms
					// one tetrahedron. The closing pair (last, first) is added after the loop, so
					// a 5-node facet gives 5 tetrahedra.
					for( int j = 0 ; j < nodes0.length-1 ; ++j ) {
						nodes1[0] = nodes0[j] ;
						nodes1[1] = nodes0[j+1] ;
						elements.add( new TetrahedronCell(nodes1) );
						++numElements;
					}
					nodes1[0] = nodes0[nodes0.length-1] ;
					nodes1[1] = nodes0[0] ;			
					elements.add( new TetrahedronCell(nodes1) );
					++numElements;
				} else if( nodes0.length==4) {
					elements.add(new PyramidCell( nodes0, t) );
					++numElements ;
				} else {
					elements.add(new TetrahedronCell( nodes0, t) );
					++numElements ;				
				}
	
			} // for( int iFac...
			
		}
		
		return numElements ;
	}
	
   /**
    * A facet key compares equal in any node order, because set() stores sorted ids. The hash reads
    * only the first four sorted ids, which always exist because only facets with more than four
    * nodes are keyed.
    */
   private static final class EdgeKey {
	    private long[] nodes = null;
	    private long id ;
	    
	    public long getId() {
	      return id;
	    }
	    
	    @Override
	    public boolean equals(Object o) {
	      if (!(o instanceof EdgeKey)) {
	        return false;
	      }
	      return Arrays.equals(nodes, ((EdgeKey) o).nodes);
	    }
	    
	    public void set(long id, long[] nodes) {
	      this.id = id;
	      this.nodes = nodes.clone();
	      Arrays.sort(this.nodes);
	    }
	    
	    @Override
	    public int hashCode() {
	      return (int) (3 * nodes[0] + 7 * nodes[1] + 11 * nodes[2] + 17 * nodes[3]);
	    }
	    
	  } // class EdgeKey

}
