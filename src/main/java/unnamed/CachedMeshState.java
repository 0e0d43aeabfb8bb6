/*
 * Adds the data set's time stamp to the inherited topology, geometry and filter stamps, so an
 * extraction can be skipped until one of the four changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

// Remembers the topology, geometry, data set and filter time stamps of the last extraction
public class CachedMeshState extends TimeStampTracker {
    /**
     * Starting at -1 makes the first needsUpdate report a change unless the data stamp is itself
     * -1.
     */
    private long dataStamp = -1;

    public boolean needsUpdate(MiTopology topology, MiGeometry geometry, MiDataSet data, MiCellFilter filter) {
        // The data stamp is compared first, so isChanged runs only when that stamp still matches.
        return data.getTimeStamp() != dataStamp || isChanged(topology, geometry, filter);
    }

    public void update(MiTopology topology, MiGeometry geometry, MiDataSet data, MiCellFilter filter) {
        update(topology, geometry, filter);
        dataStamp = data.getTimeStamp();
    }
}
