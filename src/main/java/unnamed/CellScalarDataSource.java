package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Gives the nodes of a cell of an IJK mesh the mean of the per-cell values of
 * the live cells around each node.
 */
public class CellScalarDataSource implements ValueTransfer {
    // i, j, k offsets of the eight nodes of a hexahedron
    private static final int[][] CORNERS = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 } };
    private MiScalardSetIjk values;
    private MiTopologyIjk topology;

    public CellScalarDataSource(MiScalardSetIjk values, MiTopologyIjk topology) {
        this.values = values;
        this.topology = topology;
    }

    @Override
    public void transfer(int[] ijk, double[] results) {
        boolean dead = topology.hasDeadCells();
        for (int n = 0; n < results.length; n++) {
            double sum = 0;
            int count = 0;
            for (int[] c : CORNERS) {
                int i = ijk[0] + CORNERS[n][0] - c[0], j = ijk[1] + CORNERS[n][1] - c[1], k = ijk[2] + CORNERS[n][2] - c[2];
                if (i < 0 || j < 0 || k < 0 || i >= topology.getNumCellsI() || j >= topology.getNumCellsJ() || k >= topology.getNumCellsK()
                        || (dead && topology.isDead(i, j, k)))
                    continue;
                sum += values.get(i, j, k);
                count++;
            }
            results[n] = sum / count;
        }
    }
}
