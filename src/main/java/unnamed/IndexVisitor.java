package unnamed;

/**
 * Visits indices: a flat index, or an (i,j[,k]) index held in an array. A visitor overrides the
 * form its range hands out.
 */
public interface IndexVisitor {
  default void visit(long index) {}

  default void visit(int[] ijk) {}

  default void visit(long[] ij) {}
}
