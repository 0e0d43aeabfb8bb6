/*
 * Abstract line topology that combines CellListTopology storage with the explicit line topology
 * interface; toString puts a header line from DataSetRegistry before the inherited text.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

public abstract class AbstractLineTopology3<Cell extends MiLineCell> extends CellListTopology<Cell> implements MiLineTopologyExplicitI<Cell> {
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(DataSetRegistry.decode(""));
		buf.append('\n');
		buf.append(super.toString());
		return buf.toString();
	}
}
