package unnamed;

public interface IndexVisitor {
    public void visit(int[] ijk);
}
