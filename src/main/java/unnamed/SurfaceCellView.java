/*
 * Presents one cell of an explicit surface topology as a PolygonCell4. It looks the cell up again
 * by its index on every node query instead of holding the cell itself.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceCellView<Cell extends MiSurfaceCell> extends PolygonCell4 {
    public MiSurfaceTopologyExplicitI<Cell> topology;
    public Cell currentCell() {
        return topology.getCell(index);
    }
    public SurfaceCellView(MiSurfaceTopologyExplicitI<Cell> t, long i) {
        super(i);
        topology = t;
    }
    @Override
    public int getNumNodes() {
        return currentCell().getNumNodes();
    }
    @Override
    public long getNodeIndex(int i) {
        return currentCell().getNodeIndex(i);
    }
}
