package unnamed;

public interface CellLocator2 {
  void setVisitor(CellVisitor visitor);

  boolean isVisible(double[] coords, int i, int j, int k);

  BoundingBox getCell3(int i, int j, int k);
}
