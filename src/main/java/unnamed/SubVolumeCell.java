/*
 * Wraps one cell of a volume topology and converts two global node ids into that cell's local node
 * positions. The constructor runs mapNodes, copyNodeIds hands the mapped pair out, and node
 * queries delegate to the current cell.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubVolumeCell<Cell extends MiVolumeCell> extends AbstractVolumeCursor<Cell>
{
    private List<Integer> nodeIds = new ArrayList<Integer>();
    public SubVolumeCell(
            MiVolumeTopologyExplicitI<Cell> topology,
            int cellIndex,
            int sectionIndex,
            int neighborhoodIndex0,
            int neighborhoodIndex1
    )
    {
        super(topology, cellIndex);
        int err = mapNodes(neighborhoodIndex0, neighborhoodIndex1);
        assert ( err > 0);
    }
    /**
     * Each given id is replaced by the first local position whose global index equals it; an id
     * not found in the cell stays as given. The method always returns 1.
     */
    public int mapNodes(int i, int j)
    {
        MiVolumeCell cell = getCurrentCell();
        List<Integer> indices = new ArrayList<Integer>();
        for (int n = 0; n < cell.getNumNodes(); n++) indices.add(n);
        nodeIds.clear();
        nodeIds.add(i);
        nodeIds.add(j);
        for(int k=0; k < 2; k++)
        {
            for (Iterator<Integer> it = indices.iterator(); it.hasNext(); )
            {
                int n_j = it.next();
                if(cell.getNodeIndex(n_j) ==nodeIds.get(k))
                {
                    nodeIds.set(k, n_j);
                    break;
                }
            }
        }
        return 1;
    }

    /**
     * Replaces the caller's list contents with the mapped ids and returns their count halved,
     * which is one pair.
     */
    public int copyNodeIds(List<Integer> nodeIds) {
        nodeIds.clear();
        nodeIds.addAll(this.nodeIds);
        return this.nodeIds.size()/2;
    }

    @Override
    public long getNodeIndex(int n) {
        return getCurrentCell().getNodeIndex(n);
    }

    @Override
    public int getNumNodes() {
        return getCurrentCell().getNumNodes();
    }
}
