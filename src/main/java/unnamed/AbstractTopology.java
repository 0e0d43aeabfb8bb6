/*
 * Gives an IJ topology default behavior: it reports no dead cells and builds text forms of one
 * cell and of the whole grid. Subclasses supply the cell counts through MiTopologyIj.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public abstract class AbstractTopology
implements MiTopologyIj {
	
	@Override
	public boolean hasDeadCells() { return false ; }
	
	@Override
	public String getCellName(long i, long j) {
		// The name joins the i and j indices with fixed text pieces from the two string helpers.
		return CellMeshBuilder.unscrambleString("") + i + PackedIndex.scrambledToString("") + j + CellMeshBuilder.unscrambleString("")  ;
	}

	@Override
	public boolean isDead(long i, long j) {
		return false;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer() ;
		buffer.append( PackedIndex.scrambledToString("") ) ;
		buffer.append( CellMeshBuilder.unscrambleString("") ) ;
		buffer.append( getNumCellsI() ) ;
		buffer.append('\n') ;
		buffer.append( PackedIndex.scrambledToString("") ) ;
		buffer.append( getNumCellsJ() ) ;
		buffer.append('\n') ;
		buffer.append( CellMeshBuilder.unscrambleString("") ) ;
		buffer.append( hasDeadCells() ) ;
		buffer.append('\n') ;
		// The dead-cell listing runs only if a subclass overrides hasDeadCells to return true. It
		// then checks every (i, j) pair and writes one line for each dead cell.
		if( hasDeadCells() ) {
			buffer.append( PackedIndex.scrambledToString("") ) ;
			for( int i=0; i< getNumCellsI(); ++i ) {
				for( int j=0; j< getNumCellsJ(); ++j ) {
					if( isDead(i,j)) {
						buffer.append( CellMeshBuilder.unscrambleString("") ) ;
						buffer.append(i) ;
						buffer.append( PackedIndex.scrambledToString("") ) ;
						buffer.append(j) ;
						buffer.append('\n') ;
					}
				}
			}
		}
		return buffer.toString() ;
	}
	
}
