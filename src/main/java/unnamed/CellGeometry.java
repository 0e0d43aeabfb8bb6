package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Node coordinates taken from the cell corners of a hexahedron IJK geometry.
 */
public class CellGeometry implements MiGeometryI {
    private final MiGeometryHexahedronIjk geometry;
    private final double[] cellCoords = new double[24];
    private final int[] loadedCell = {-1, -1, -1};
    private double[] coords = new double[0];
    private int nodeCount = 0;
    private long timeStamp = MxTimeStamp.getTimeStamp();

    public CellGeometry(MiGeometryHexahedronIjk geometry) {
        this.geometry = geometry;
    }

    // starts a new set of nodes with room for the given count
    public void reserve(int count) {
        coords = new double[3 * count];
        nodeCount = 0;
        loadedCell[0] = -1;
    }

    // appends the given corner (in storage order) of cell (i, j, k) and returns its node index
    public long addNode(int i, int j, int k, byte corner) {
        if (loadedCell[0] != i || loadedCell[1] != j || loadedCell[2] != k) {
            geometry.getCellCoords(i, j, k, cellCoords);
            loadedCell[0] = i;
            loadedCell[1] = j;
            loadedCell[2] = k;
        }
        if (3 * nodeCount + 3 > coords.length) {
            coords = java.util.Arrays.copyOf(coords, 2 * coords.length + 3);
        }
        System.arraycopy(cellCoords, 3 * corner, coords, 3 * nodeCount, 3);
        return nodeCount++;
    }

    public void compact() {
        coords = java.util.Arrays.copyOf(coords, 3 * nodeCount);
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public long getNodeCount() {
        return nodeCount;
    }

    @Override
    public double[] getCoord(long node) {
        int n = 3 * (int) node;
        return new double[] {coords[n], coords[n + 1], coords[n + 2]};
    }

    @Override
    public String getNodeName(long node) {
        return String.valueOf(node);
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
