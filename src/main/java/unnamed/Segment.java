/*
 * Records one child line topology of a LineTopology2 with its last seen time stamp and a running
 * end node id, which the constructor computes by adding n to the previous segment's total, or
 * takes as n for the first segment.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

public class Segment<ICell extends MiLineCell> {
    public long endNodeId;
    public long timeStamp;
    public MiLineTopologyExplicitI<ICell> topology;
    public final LineTopology2 owner;

    public Segment(final LineTopology2 o, final MiLineTopologyExplicitI<ICell> topology, final long timeStamp, final long n) {
        this.owner = o;
        this.topology = topology;
        this.timeStamp = timeStamp;
        final int size = LineTopology2.getSegments(o).size();
        this.endNodeId = ((size == 0) ? n : (((Segment)LineTopology2.getSegments(o).get(size - 1)).endNodeId + n));
    }
}
