/*
 * Base for explicit topologies that hold cells as a list indexed from 0. It reports no dead cells
 * and a first node id of 0, names each cell by its decimal id, and renders the whole topology as
 * text. Subclasses supply the cell count and the cells.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public abstract class CellListTopology<Cell extends MiCell> implements MiTopologyExplicitI<Cell> {

    @Override
    public boolean hasDeadCells()
    {
        return false;
    }

    @Override
    public boolean isDead(long index)
    {
        return false;
    }

    @Override
    public long getBeginNodeId() {
        return 0;
    }

    @Override
    public String toString()
    {
        StringBuffer text = new StringBuffer();
        text.append(DataSetRegistry.decode(""));
        text.append('\n');
        text.append(getNumCells());
        text.append('\n');
        // Each cell produces a label with its index, a marker appended only when the cell is dead,
        // and the cell's own text; with the defaults here the marker is never added unless isDead
        // is overridden.
        for (int i = 0; i < getNumCells(); ++i) {
            text.append(MeshPoints.unscramble(""));
            text.append(i);
            if (hasDeadCells() && isDead(i))
            { text.append(DataSetRegistry.decode("")); }
            text.append('\n');
            text.append(getCell(i).toString());
            text.append('\n');
        }
        return text.toString();
    }

    @Override
    public String getCellName(long cellId)
    {
        // The name is just the id in decimal, so cell 42 is named 42.
        return String.valueOf(cellId);
    }

}
