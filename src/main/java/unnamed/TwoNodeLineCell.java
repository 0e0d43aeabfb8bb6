/*
 * Mutable line cell defined by a start and an end node index, with helpers to compute its length,
 * compare it with another segment and flip its direction.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class TwoNodeLineCell extends AbstractCell implements MeXLineCell {
    private long startNode;
    private long endNode;

    @Override
    public double getLength(MiGeometryI geometry) {
        double[] s = geometry.getCoord(startNode);
        double[] e = geometry.getCoord(endNode);
        double dx = s[0] - e[0];
        double dy = s[1] - e[1];
        double dz = s[2] - e[2];
        // Euclidean distance between the two node coordinates, using the first three components.
        // Example: (0,0,0) to (3,4,0) gives 5.
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Both nodes stay 0 until setNodes is called.
     */
    public TwoNodeLineCell() {
    }

    public TwoNodeLineCell(long startNode,long endNode) {
        this.startNode = startNode;
        this.endNode = endNode;
    }

    @Override
    public long getNodeIndex(int i) {
        switch (i) {
            case 0: return startNode;
            case 1: return endNode;
            // Only 0 and 1 are valid indices.
            default: throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public int getNumNodes() {
        return 2;
    }

    public void setNodes(long startNode,long endNode) {
        this.startNode = startNode;
        this.endNode = endNode;
    }

    /**
     * Counts how many of this cell's two nodes appear in other, from 0 to 2. Example: (1,2)
     * against (2,3) gives 1; a cell whose start equals its end counts that node twice.
     */
    public int countSharedNodes(TwoNodeLineCell other) {
        int count = 0;
        if ((startNode==other.startNode)||(startNode==other.endNode)) count++;
        if ((endNode==other.startNode)||(endNode==other.endNode)) count++;
        return count;
    }

    /**
     * Swapping the nodes leaves the length unchanged.
     */
    public void reverse() {
        long swap = startNode;
        startNode = endNode;
        endNode = swap;
    }
}
