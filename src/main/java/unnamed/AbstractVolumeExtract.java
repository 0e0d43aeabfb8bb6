/*
 * Gathers the edges of volume cell faces into an EdgeMap and turns each stored edge into a
 * SegmentCell of this line topology. init must run before addCellFaces or buildFaces, because it
 * creates the EdgeMap and the pending holder. Subclasses decide in addFace how each node pair is
 * stored. buildFaces then walks the map and raises endNodeId to the largest node index it sees.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public abstract class AbstractVolumeExtract<Cell extends MiVolumeCell>
    extends AbstractLineTopology2 {
    public EdgeMap<IndexHolder> edges;
    private MiVolumeTopologyExplicitI<Cell> topology;
    public IndexHolder pendingEdge;

    public AbstractVolumeExtract(MiVolumeTopologyExplicitI<Cell> topo) {
       topology=topo;
    }

    public void clear() {
        cells.clear();
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void init(long numEntries) {
        clear();
        edges=new EdgeMap<IndexHolder>(numEntries);
        pendingEdge = new IndexHolder();
    }

    public abstract void addFace(long nodeA,long nodeB,long cellId,int faceIndex);

    public void addCellFaces(MiSurfaceCell face,long cellId,int faceIndex) {
        int len=face.getNumNodes();
        // Each pair of neighbouring nodes forms an edge, and (i+1)%len wraps the last node back to
        // the first. A 4-node face gives 0-1, 1-2, 2-3 and 3-0.
        for (int i=0;i<len;i++) {
            addFace(face.getNodeIndex(i),face.getNodeIndex((i+1)%len),cellId,faceIndex);
        }
    }

    public void buildFaces() {
        for (IndexHolder edge : edges) {
            long cellId=edge.getCellId();
            endNodeId=Math.max(endNodeId,edge.getMax());
            AbstractLineCell cell =
                new SegmentCell<>(topology,cellId,edge.get(0),edge.get(1));
            cells.add(cell);
        }
    }

}
