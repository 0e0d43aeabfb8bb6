/*
 * Builds hexahedron meshes either in place or by accumulation. setHexCell writes a cell's six quad
 * faces and eight scaled corners at fixed slots taken from its index. addHexCell, appendHexCell
 * and indexQuadNodes instead gather coordinates in a pending list, which endBuild writes to the
 * geometry. The accumulating calls need beginBuild or beginFullBuild first, and after endBuild or
 * reset a new begin call is required.
 */
package unnamed;

import java.util.ArrayList;

public class HexahedronBuilder extends AbstractCellSampler {
    /**
     * Pending point coordinates.
     */
    private ArrayList<Double> coords = null;
    private int vertexOffset = -1;
    
    @Override
    public void setHexCell(HexCell cell, int cellIndex, double scale) {
        // Each cell owns eight nodes and six faces, so cell 2 uses nodes 16 to 23 and faces 12 to
        // 17; face node numbers are shifted by the node offset.
        int nodeOffset = cellIndex * 8;
        int faceOffset = cellIndex * 6;

        for (byte i=0; i<6; ++i, ++faceOffset) {
            byte v[] = cell.getFaceNodes(i);
            topologyData.addCell(faceOffset,
                new int[] {v[0] + nodeOffset,
                           v[1] + nodeOffset,
                           v[2] + nodeOffset,
                           v[3] + nodeOffset});
        }

        // Scaling changes the cell in place before its coordinates are read.
        cell.scale(scale);
        double coordData[] = cell.getCoords();
        for (int idx=nodeOffset, i=0; i<24;
             ++idx, i+=3)
        {
            geometryData.setPoint(idx, coordData[i], coordData[i+1], coordData[i+2]);
        }
    }
    
    @Override
    public void beginBuild(int sampledCount) {
        super.beginBuild(sampledCount);
        // Capacity is counted in doubles: 12 per sampled entry, which is room for four points of
        // three coordinates.
        coords = new ArrayList<>(sampledCount * 12);
        vertexOffset = 0;
    }  
    
    @Override
    public void addHexCell(HexCell cell, double scale) {
        cell.scale(scale);
        addHexPoints(cell.getCoords());
        // The cell's time stamp is used as the id of its six face cells.
        long cellId = cell.getTimeStamp();
        for (byte i=0; i<6; ++i) {
            byte v[] = cell.getFaceNodes(i);
            topologyData.appendCellNodes(cellId, 
                v[0] + vertexOffset,
                v[1] + vertexOffset,
                v[2] + vertexOffset,
                v[3] + vertexOffset);
        }

        // Each hexahedron adds eight pending points, so the next cell's face nodes start eight
        // higher.
        vertexOffset += 8;
    }
    
    @Override
    public void indexQuadNodes(double[] coords) {
        assert(coords.length == 12);
        
        // New point indices continue from the pending count, so with 24 stored doubles the four
        // corners get indices 8 to 11.
        int now = this.coords.size() / 3;
        for (int i=0; i<4; ++i) {
            int offset = i*3;
            nodeIndices[i] = now + i;
            this.coords.add(coords[offset]);
            this.coords.add(coords[offset+1]);
            this.coords.add(coords[offset+2]);
        }
    }
    
    @Override
    public void appendHexCell(HexCell cell, double scale) {
        cell.scale(scale);
        addHexPoints(cell.getCoords());
        long cellId = cell.getTimeStamp();
        for (byte i=0; i<6; ++i) {
            byte v[] = cell.getFaceNodes(i);
            topologyData.appendCellNodes(cellId, 
                v[0] + vertexOffset,
                v[1] + vertexOffset,
                v[2] + vertexOffset,
                v[3] + vertexOffset);
        }

        vertexOffset += 8;
    }
    
    @Override
    public void reset() {
        super.reset();
        coords = null;
        vertexOffset = -1;
    }
    
    @Override
    public void endBuild() {
        // write the coordinates
        int count = coords.size() / 3;
        // The pending list is flushed point by point, then the node count is set and the pending
        // state is cleared before the base class finishes.
        geometryData.seek(count);
        for (int i=0; i<count; ++i) {
            int offset = i*3;
            geometryData.appendCoords(coords.get(offset),
                    coords.get(offset+1), coords.get(offset+2));
        }
        topologyData.setNodeCount(count);
        
        coords = null;
        vertexOffset = -1;
        super.endBuild();
    }
        
    private void addHexPoints(double[] points) {
        assert(points.length == 24);
        
        for (int i=0; i<8; ++i) {
            int offset = i*3;
            coords.add(points[offset]);
            coords.add(points[offset+1]);
            coords.add(points[offset+2]);
        }        
    }

    @Override
    public void beginFullBuild(int nodeCount) {
        super.beginFullBuild(nodeCount);
        coords = new ArrayList<>(nodeCount * 4 * 3);
        vertexOffset = 0;        
    }
}
