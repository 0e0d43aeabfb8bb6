/*
 * Remembers the time stamps of a topology, a geometry and an optional cell filter so callers can
 * rebuild only after one of them changes. isChanged compares the current stamps with the stored
 * ones, and update stores them. A null filter counts as -1, so passing null to both calls reports
 * no filter change. Every stored stamp starts at -1, so the first check reports a change.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class TimeStampTracker {

    private long topologyStamp = -1;
    private long geometryStamp;
    private long filterStamp;

    public TimeStampTracker() {
        geometryStamp = -1;
        filterStamp = -1;
    }

    public void invalidate() {
        // Resetting only the topology stamp makes every isChanged overload report a change until
        // the next update, unless the topology's own stamp is -1.
        topologyStamp = -1;
    }

    public boolean isChanged(MiTopology topology) {
        // This ignores the geometry and compares against a null filter. If the last update
        // recorded a real filter stamp, this reports a change.
        return isChanged(topology, (MiCellFilter)null);
    }

    public boolean isChanged(MiTopology topology, MiGeometry geometry) {
        return isChanged(topology, geometry, null);
    }

    public boolean isGeometryChanged(MiGeometry geometry) {
        return (geometry.getTimeStamp() != geometryStamp);
    }

    public boolean isChanged(MiTopology topology, MiCellFilter cellFilter) {
        long filterTimeStamp = cellFilter == null ? -1 : cellFilter.getTimeStamp();
        return (topology.getTimeStamp() != topologyStamp || filterTimeStamp != filterStamp);
    }

    public boolean isChanged(MiTopology topology, MiGeometry geometry, MiCellFilter cellFilter) {
        long filterTimeStamp = cellFilter == null ? -1 : cellFilter.getTimeStamp();
        return (topology.getTimeStamp() != topologyStamp
                || geometry.getTimeStamp() != geometryStamp
                || filterTimeStamp != filterStamp );
    }

    public void update(MiTopology topology, MiGeometry geometry) {
        // This records -1 as the filter stamp, so a later isChanged with a non-null filter reports
        // a change.
        update(topology, geometry, null);
    }

    public void update(MiTopology topology, MiGeometry geometry, MiCellFilter cellFilter) {
        topologyStamp = topology.getTimeStamp();
        geometryStamp = geometry.getTimeStamp();
        filterStamp = cellFilter == null ? -1 : cellFilter.getTimeStamp();
    }
}
