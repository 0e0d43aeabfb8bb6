/*
 * Level-tree node that exposes a node index array and one int value.
 */
package unnamed;

public interface NodeIndexed extends LevelTree {
  int[] getNodeIndices();

  void put(int value);

  int get();
}
