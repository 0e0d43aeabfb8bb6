/*
 * Base for extracted line cells that keep the id of the input mesh cell they came from and return
 * it through getInputCellId.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public abstract class AbstractLineCell extends AbstractCell implements MeXLineCell {
    public long inputCellId;

    public long getInputCellId() {
        return this.inputCellId;
    }

    public AbstractLineCell(long inputCellId) {
        this.inputCellId = inputCellId;
    }
}
