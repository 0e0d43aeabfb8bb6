package unnamed;

import java.util.ArrayList;
import java.util.List;

// Extracted polyline mesh
public class PointList extends CurvilinearLineMesh {
    
    // Point ids.
    public List<Long> nodeIds;

    // Constructs a new extracted polyline mesh
    public PointList(int allocatedNodes) {
        if (allocatedNodes > 0) {
            geometry.reserve(allocatedNodes);
        }
        nodeIds = new ArrayList<>(allocatedNodes);
    }
    
    public PointList() {
        this(0);        
    }
    
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(IndexArrays.decodeText(""));
        buffer.append('\n');
        buffer.append(super.toString());
        return buffer.toString();
    }   
    
    // Retrieves the point id at the specified index
    public long getNodeId(int i) {
        return nodeIds.get(i).longValue();
    }
    
    // Retrieves the start point coordinates
    public double[] getFirstCoord() {
        return geometry.getCoord(0L);
    }

    // Adds a new point to the array.
    public void addNode(double[] point, long nodeId) {
        long pointCount = geometry.getSize();        
        geometry.addCoord(point);
        nodeIds.add(Long.valueOf(nodeId));
        if (pointCount > 0) {
            // Append a line cell to the topology.
            topology.increment();
        }
    }
    
    @Override
    public void reset() {
        super.reset();
        nodeIds.clear();
    }
}
