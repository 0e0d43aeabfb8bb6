/*
 * An IJK topology that also returns the volume cell at an I, J, K index and gives a begin and end
 * node id.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public interface CellLookup extends MiTopologyIjk {
    MiVolumeCell getCell(int cellI, int cellJ, int cellK);

    long getBeginNodeId();
    long getEndNodeId();
}
