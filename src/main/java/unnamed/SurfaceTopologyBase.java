/*
 * Surface topology base whose toString puts a header line from MeshPoints.unscramble and a newline
 * in front of the superclass description.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public abstract class SurfaceTopologyBase<Cell extends MiSurfaceCell>
    extends CellListTopology<Cell>
    implements MiSurfaceTopologyExplicitI<Cell>
{
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(MeshPoints.unscramble(""));
        buf.append('\n');
        buf.append(super.toString());
        return buf.toString();
    }
}
