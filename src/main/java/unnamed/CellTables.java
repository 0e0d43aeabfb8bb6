/*
 * Holds static lookup tables with row accessors, and maps a table index to four node ids of a cell
 * facet by chaining indexTable, the inherited facetNodeTable and this cell's nodeIndices.
 */
package unnamed;

public class CellTables extends HexahedronCellImpl {
  
	
	public static short[] indexTable = new short[]
  {

  };

  public static short [][] shortTable = new short[][] {
    
  };

  public static final byte [][] byteTable = new byte[][] {
    {1, 3, 4}, {-1, 2, 5}, {-1, -1, 6}, {2, -1, 7}, {5, 7, -1}, {-1, 6, -1}, {-1, -1, -1}, {6, -1, -1}
  };

 
  public static short [][] pairTable = new short[][] {
    
    
      { 2, 3,  },
      { 4, 5,  },
      { 0, 1,  },
    
  };
  
    
  public static byte[] getByteRow(int row) {
	  return byteTable[row];
  }

  public static short[] getShortRow(int row) {
      return shortTable[row];
    }

  
  
/**
 * Goes through two lookups: indexTable gives a facet number, that facet's row of facetNodeTable
 * gives four local node positions, and each position is mapped through nodeIndices to a node id in
 * a new array.
 */
public long[] getFourNodeIndices(int index) {
  long nodeIds[] = new long[4];
  
  short facetIndex = indexTable[index];
  
  short[]facetNodeIndex = facetNodeTable[facetIndex];
   nodeIds[0] = this.nodeIndices[facetNodeIndex[0]];
   nodeIds[1] = this.nodeIndices[facetNodeIndex[1]];
   nodeIds[2] = this.nodeIndices[facetNodeIndex[2]];
   nodeIds[3] = this.nodeIndices[facetNodeIndex[3]];

  return nodeIds;
}

public static short getIndexEntry(int index) {
  return indexTable[index];
}

}
