/*
 * Narrows a cell filter to cells that the topology does not report as dead. The && short-circuits,
 * so isDead is not called for cells the filter already rejects. getTimeStamp adds both stamps so
 * that a rise in either one shows up.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class LiveCellFilter implements MiCellFilterIjk {

    private MiCellFilterIjk filter;
    private MiTopologyIjk topology;

    public LiveCellFilter(MiCellFilterIjk filter, MiTopologyIjk topology) {
        this.filter = filter;
        this.topology = topology;
    }

    @Override
    public boolean acceptCell(final int i, final int j, final int k) {
        return (filter.acceptCell(i, j, k) && !topology.isDead(i, j, k));
    }

    @Override
    public long getTimeStamp() {
        return filter.getTimeStamp() + topology.getTimeStamp();
    }
}
