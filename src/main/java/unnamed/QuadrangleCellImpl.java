/*
 * Four-node surface cell that holds its node indices in four separate fields and hands point
 * location to the library's quadrangle extract helper. toString joins the indices with strings
 * produced by two transform helpers.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxQuadrangleCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class QuadrangleCellImpl
        extends AbstractCell implements MiSurfaceCell {
    private long node3;
    private long node0;
    private long node2;
    private long node1;

    /**
     * The default cell has all four node indices at zero.
     */
    public QuadrangleCellImpl() {
        this(0L, 0L, 0L, 0L);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(CellMeshBuilder.unscrambleString(""));
        buffer.append(node0);
        buffer.append(ArrayFactory.transformString(""));
        buffer.append(node1);
        buffer.append(CellMeshBuilder.unscrambleString(""));
        buffer.append(node2);
        buffer.append(ArrayFactory.transformString(""));
        buffer.append(node3);
        buffer.append(CellMeshBuilder.unscrambleString(""));
        return buffer.toString();
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] worldPoint, double[] localPoint) {
        return MxQuadrangleCellExtract.isPointInsideCell(geometry, this, worldPoint, localPoint);
    }

    /**
     * Nodes are stored in argument order, so getNodeIndex(n) returns the n-th argument.
     */
    public QuadrangleCellImpl(long index0, long index1, long index2, long index3) {
        node0 = index0;
        node1 = index1;
        node2 = index2;
        node3 = index3;
    }

    /**
     * Overwrites all four indices in place, using the same assignment as the four-argument
     * constructor.
     */
    public void setNodes(long node0, long node1, long node2, long node3) {
        this.node0 = node0;
        this.node1 = node1;
        this.node2 = node2;
        this.node3 = node3;
    }

    @Override
    public int getNumNodes() {
        return 4;
    }

    @Override
    public long getNodeIndex(int index) {
        // Only local indices 0 to 3 are valid; any other value throws IndexOutOfBoundsException
        // rather than returning a default.
        switch (index) {
            case 0:
                return node0;

            case 1:
                return node1;

            case 2:
                return node2;

            case 3:
                return node3;

            default:
                throw new IndexOutOfBoundsException();
        }
    }
}
