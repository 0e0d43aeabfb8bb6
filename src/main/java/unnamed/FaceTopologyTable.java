/*
 * Describes a five-node cell with eight edges: four around nodes 0 to 3, and four joining each of
 * those nodes to node 4. Rotation remaps through rotatedNodes and rotatedEdges, which move the
 * ring nodes and ring edges on by one position and keep node 4 fixed. rotate and mirror work on a
 * clone, so the receiver is left unchanged.
 */
package unnamed;

public class FaceTopologyTable extends CellSymmetry {
  public static final int[] edgeFirstNodes={0,1,2,3,0,1,2,3};
  public static final int[] edgeSecondNodes={1,2,3,0,4,4,4,4};

  public static final int[] rotatedNodes={1,2,3,0,4};
  public static final int[] rotatedEdges={1,2,3,0,5,6,7,4};



  @Override
  public int getRotationOrder() {
    // Takes the complement of mask within the low five bits. A mask of 0b00011 gives 0b11100,
    // which is 28.
    return (~mask)&0x1F;
  }

  @Override
  public int getNodeCount() {
    return 5;
  }

  @Override
  public int getEdgeFirstNode(int edgeIndex) {
    return edgeFirstNodes[edgeIndex];
  }

  @Override
  public int getEdgeSecondNode(int edgeIndex) {
    return edgeSecondNodes[edgeIndex];
  }

  @Override
  public FaceTopologyTable clone() {
    return (FaceTopologyTable)super.clone();
  }

  @Override
  public CellSymmetry flip(int axis) {
    return null;
  }

  public void applyRotation(int steps) {
    remap(steps,rotatedNodes,rotatedEdges);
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
    nt.applyRotation(amt);
    return nt;
  }

  public FaceTopologyTable(int type,int mask) {
    super(type,mask);
  }
}
