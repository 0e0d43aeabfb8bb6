/*
 * Combines a filter with a topology's dead cells: a cell passes only if the filter accepts it and
 * the topology does not mark it dead.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

// Accepts the live cells that the wrapped filter accepts
public class LiveCellFilter2<F extends MiCellFilterI> implements MiCellFilterI {

    private F filter;
    private MiTopologyI topology;

    public LiveCellFilter2(F filter, MiTopologyI topology) {
        this.filter = filter;
        this.topology = topology;
    }

    @Override
    public boolean acceptCell(long cell) {
        return (filter.acceptCell(cell) && !topology.isDead(cell));
    }

    @Override
    public long getTimeStamp() {
        // A change in either stamp changes the sum.
        return filter.getTimeStamp() + topology.getTimeStamp();
    }
}
