package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public abstract class AbstractLineCell extends AbstractCell implements MeXLineCell {
    public long nodeId;

    public long getNodeId() {
        return this.nodeId;
    }

    public AbstractLineCell(long nodeId) {
        this.nodeId = nodeId;
    }
}
