package unnamed;

public interface NodeIndexed extends LevelTree {
  int[] getNodeIndices();

  void setNodeCount(int count);

  int getNodeCount();
}
