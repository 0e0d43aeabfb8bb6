/*
 * Turns a linear cell index into I, J and K through the inherited index map. It then fetches the
 * hexahedron cell from a provider built over the same IJK topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class IndexedHexTopology extends VolumeCellTopology {


    private HexahedronCellProvider hexCells;

    @Override
    public long getEndNodeId() {
        // The end node id comes from the cell provider, not the inherited topology.
        return hexCells.getEndNodeId();
    }

    @Override
    public MiVolumeCell getCell(long cellIndex) {
        int[] ijk = ijkMap.toIjk(cellIndex, (int[])null);
        return hexCells.getCell(ijk[0], ijk[1], ijk[2]);
    }


    public IndexedHexTopology(MiHexahedronTopologyExplicitIjk topology)
    {
        super(topology);
        this.hexCells=new HexahedronCellProvider(topology);
    }
}
