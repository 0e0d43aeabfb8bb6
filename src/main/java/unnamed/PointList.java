package unnamed;

import java.util.ArrayList;
import java.util.List;

// Extracted polyline mesh
public class PointList extends CurvilinearLineMesh {
    
    // Cell id of each point.
    public List<Long> cellIds;

    // Constructs a new extracted polyline mesh
    public PointList(int allocatedNodes) {
        if (allocatedNodes > 0) {
            geometry.reserve(allocatedNodes);
        }
        cellIds = new ArrayList<>(allocatedNodes);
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
    
    // Retrieves the cell id of the point at the specified index
    public long getCellId(int i) {
        return cellIds.get(i).longValue();
    }
    
    // Retrieves the start point coordinates
    public double[] getFirstCoord() {
        return geometry.getCoord(0L);
    }

    // Adds a new point to the array.
    public void addNode(double[] point, long cellId) {
        long pointCount = geometry.getSize();        
        geometry.addCoord(point);
        cellIds.add(Long.valueOf(cellId));
        if (pointCount > 0) {
            // Append a line cell to the topology.
            topology.increment();
        }
    }
    
    @Override
    public void reset() {
        super.reset();
        cellIds.clear();
    }
}
