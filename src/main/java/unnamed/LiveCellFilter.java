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
    public boolean acceptCell(final int dimI, final int dimJ, final int dimK) {
        return (filter.acceptCell(dimI, dimJ, dimK) && !topology.isDead(dimI, dimJ, dimK));
    }

    @Override
    public long getTimeStamp() {
        return filter.getTimeStamp() + topology.getTimeStamp();
    }
}
