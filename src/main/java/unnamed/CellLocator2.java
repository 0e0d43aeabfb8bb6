package unnamed;

public interface CellLocator2 {
  void visitCells(CellVisitor visitor);

  boolean isVisible(double[] coords, int i, int j, int k);

  BoundingBox getCell(int i, int j, int k);
}
