package unnamed;

public class FaceTopologyTable extends CellSymmetry {
  public static final int[] faceIndices={0,1,2,3,0,1,2,3};
  public static final int[] edgeIndices={1,2,3,0,4,4,4,4};

  public static final int[] emptyA={1,2,3,0,4};
  public static final int[] emptyB={1,2,3,0,5,6,7,4};



  @Override
  public int getRotationOrder() {
    return (~mask)&0x1F;
  }

  @Override
  public int getNodeCount() {
    return 5;
  }

  @Override
  public int getNeighborA(int nodeIdx) {
    return faceIndices[nodeIdx];
  }

  @Override
  public int getNeighborB(int nodeIdx) {
    return edgeIndices[nodeIdx];
  }

  @Override
  public FaceTopologyTable clone() {
    FaceTopologyTable nt=(FaceTopologyTable)super.clone();
    return nt;
  }

  @Override
  public CellSymmetry flip(int axis) {
    return null;
  }

  public void applyFaceMask(int mask) {
    remap(mask,emptyA,emptyB);
  }

  @Override
  public CellSymmetry shift(int amt) {
    return null;
  }

  @Override
  public CellSymmetry mirror() {
    FaceTopologyTable nt=clone();
    nt.rebuild();
    return nt;
  }

  @Override
  public CellSymmetry rotate(int amt) {
    FaceTopologyTable nt=clone();
    nt.applyFaceMask(amt);
    return nt;
  }

  public FaceTopologyTable(int type,int mask) {
    super(type,mask);
  }
}
