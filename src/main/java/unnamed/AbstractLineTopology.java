package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Base class for extracted line topologies.
 *
 * @param <Cell> The actual line cell definition
 */
public abstract class AbstractLineTopology<Cell extends MeXLineCell> extends CellListTopology<Cell> implements MeXLineTopologyExplicitI<Cell> {

	@Override
	public String toString() {
		StringBuffer text = new StringBuffer();
		text.append(CellMeshBuilder.unscrambleString(""));
		text.append('\n');
		text.append(super.toString());
		return text.toString();
	}
}
