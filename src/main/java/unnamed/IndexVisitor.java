package unnamed;

public interface IndexVisitor {
  void visit(long index);
}
