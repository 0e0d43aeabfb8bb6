/*
 * Declares per-cell visibility tests and bounding boxes by i, j, k, with a settable visitor.
 */
package unnamed;

public interface CellLocator2 {
  void setVisitor(CellVisitor visitor);

  boolean isVisible(double[] coords, int i, int j, int k);

  BoundingBox getCellBounds(int i, int j, int k);
}
