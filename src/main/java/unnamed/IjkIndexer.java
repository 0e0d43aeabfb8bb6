package unnamed;

/**
 * An indexer for cells or, optionally, nodes on a grid dataset. Allows conversion from a grid index to an IJK index.
 * 
 */
public class IjkIndexer {
  public int sliceSize;
  public boolean cellCentered;
  public int sizeI;
  
  /**
   * Return an i, j, k vector for the passed linear index.
   * @param index
   * @param ijk
   */
  public long[] toIjk(long index, long[] ijk) {    
    if (ijk == null) {
      ijk = new long[3];
    }
                
    // Compute index for i in slice.
    {
      long ij = index % sliceSize;
      ijk[2] = index / sliceSize;
      ijk[1] = ij / sizeI;
      ijk[0] = ij % sizeI;
    }
    
    return ijk;
  }
  
  
  /**
   * Feed the same as for setDimensions, together with an indication of whether the grid
   * values in question are cell centered or vertex based.
   * @param dimI
   * @param dimJ
   * @param cellCentered
   */
  public IjkIndexer(int dimI, int dimJ, boolean cellCentered) {
    this.cellCentered = cellCentered;
    
    this.setDimensions(dimI, dimJ);
  }
  
  /**
   * Set the dimensions of the I and J axes. This constructor presumes the data is cell-centered.
   * For vertex based data, use the other constructor, clearing the cellCentered flag.
   * @param dimI
   * @param dimJ
   */
  public IjkIndexer(int dimI, int dimJ) {
    this(dimI, dimJ, true);
  }
  
  public void setDimensions(int dimI, int dimJ) {       
    if (cellCentered) {
      this.sizeI = dimI;
      sliceSize = dimI * dimJ;
    } else {
      this.sizeI = dimI + 1;
      sliceSize = (dimI + 1) * (dimJ + 1);
    }
  }
  
  
  /**
   * Return an i, j, k vector for the passed linear index.
   * @param index
   * @param ijk
   */
  public int[] toIjk(long index, int[] ijk) {
    if (ijk == null) {
      ijk = new int[3];
    }
                
    // Compute index for i in slice.
    {
      int ij = (int)(index % sliceSize);
      ijk[2] = (int) (index / sliceSize);
      ijk[1] = ij / sizeI;
      ijk[0] = ij % sizeI;

    }
    
    return ijk;
  }
}
