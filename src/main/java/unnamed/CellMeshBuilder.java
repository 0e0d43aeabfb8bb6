package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.TreeMap;

public class CellMeshBuilder {

    // Often need to write a cell's node indexes with the nodes each copied only once.
    // For this need to map from the input node index to an output node index not dependent on the geometry.
    private TreeMap<Long, Integer> nodeIndexMap = new TreeMap<Long, Integer>();

    // The geometry being accessed
    public MiGeometryI geometry;

    // The geometry's time stamp
    public long geometryStamp;

    public LineTopology volumeWriter;
    public GeometryStore nodeWriter;

    public SurfaceTopology surfaceWriter;

    public SurfaceTopology lineWriter;
    public NodeRange lineWriterRange;

    public long getOffset() {
        return 0;
    }

    public int addLineCell(MiLineCell cell, MiCell inputCell) {

        int posFlags = 1;

        int n = cell.getNumNodes();
        int[] nodeIndex = new int[n];
        for (int nd = 0; nd < n; ++nd)
            nodeIndex[nd] = nodeIndex(cell.getNodeIndex(nd));

        volumeWriter.addCell(nodeIndex);

        return posFlags;
    }

    public int addVolumeCell(MiVolumeCell cell, MiCell inputCell) {

        return 0;
    }

    // Reverses the alternating XOR scrambling of stored strings, working from the last character.
    static public String unscrambleString(Object text) {

        int spareMask = (2 ^ 5) << 3 ^ 3;

        String cypherText = (String) text;
        int length = cypherText.length();
        char[] buffer = new char[length];

        int mask2 = 1 << 3 ^ 1;
        int mask1 = 5 << 4 ^ (3 << 2 ^ 1);

        for (int counter = length - 1; counter >= 0; ) {
            buffer[counter] = (char) (cypherText.charAt(counter--) ^ mask2);
            if (counter < 0) break;
            buffer[counter] = (char) (cypherText.charAt(counter--) ^ mask1);
        }
        return new String(buffer);
    }

    public void setVolumeWriter(LineTopology writer, GeometryStore nodeWriter) {
        volumeWriter = writer;
        this.nodeWriter = nodeWriter;
        volumeWriter.clear();
        nodeIndexMap.clear();
    }

    public void setSurfaceWriter(SurfaceTopology writer, GeometryStore nodeWriter) {
        surfaceWriter = writer;
        this.nodeWriter = nodeWriter;
        surfaceWriter.resetAll();
        nodeIndexMap.clear();
    }

    public int addSurfaceCell(MiSurfaceCell cell, MiCell inputCell) {

        int posFlags = 1;

        int n = cell.getNumNodes();
        int[] nodeIndex = new int[n];
        for (int nd = 0; nd < n; ++nd)
            nodeIndex[nd] = nodeIndex(cell.getNodeIndex(nd));

        surfaceWriter.addCellNodes(nodeIndex);
        return posFlags;
    }

    private int nodeIndex(long nodeId) {

        Long nodeKey = new Long(nodeId);
        Integer nSurfaceNodeIndex = nodeIndexMap.get(nodeKey);
        if (nSurfaceNodeIndex == null) {
            nSurfaceNodeIndex = nodeIndexMap.size(); //next available index;
            nodeIndexMap.put(nodeKey, new Integer(nSurfaceNodeIndex));
            nodeWriter.addNodeId(nodeId);
        }
        return nSurfaceNodeIndex;
    }

    public void finishLines() {

        // Ensure all the nodes are written before done.
        writeNodes();

        lineWriter.onUpdate();
    }

    public void finishSurfaces() {

        // Ensure all the nodes are written before done.
        writeNodes();

        surfaceWriter.onUpdate();
    }

    public void finish() {

        // Ensure all the nodes are written before done.
        writeNodes();

        volumeWriter.finish();
    }

    private void writeNodes() {

        // For each new node, write the geometry to the node writer.
        nodeWriter.growCoords(nodeIndexMap.size());
        for (Long id : nodeIndexMap.keySet()) {
            int index = nodeIndexMap.get(id);
            double[] pos = geometry.getCoord(id);
            nodeWriter.setCoord(index, pos);
        }
    }

    public void setLineWriter(SurfaceTopology lineWriter, NodeRange lineWriterRange) {
        this.lineWriter = lineWriter;
        this.lineWriterRange = lineWriterRange;
        this.lineWriter.resetAll();
        nodeIndexMap.clear();
    }

    public void setGeometry(MiGeometryI geometry) {
        this.geometry = geometry;
        geometryStamp = 0;
    }

    public MiGeometryI getGeometry() {
        return geometry;
    }

}
