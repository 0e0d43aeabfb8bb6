/*
 * Extends the time-stamp cache with the stamp of the last scalar field seen, so callers can tell
 * whether a field changed since the last refresh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class CellFilterTracker extends TimeStampCache {
    private long lastTimeStamp;

    public CellFilterTracker(MiTopology topology, MiGeometry geometry) {
        super(topology, geometry);
        // A start of -1 makes the first isChangedSince call report a change, unless the field's
        // own stamp is -1.
        this.lastTimeStamp = -1;
    }

    public boolean isChangedSince(ScalarField input_field) {
        return lastTimeStamp != input_field.getTimeStamp();
    }

    public void refresh(ScalarField input_field, MiCellFilter cell_filter) {
        snapshot(cell_filter);
        this.lastTimeStamp = input_field.getTimeStamp();
    }
}
