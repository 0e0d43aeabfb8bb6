/*
 * Eight-node volume cell that keeps its global node indices in a fixed array and describes its six
 * quadrilateral facets with a static table of local node numbers. Facet queries map a table row to
 * global node indices and, for centers, to coordinates from the supplied geometry. Marching-case
 * ids are built from a per-node selection array. Size, point location and isosurface topology are
 * handed to the library's hexahedron extract helpers.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class HexahedronCellImpl
        extends AbstractCell implements MiVolumeCell {
    public long[] nodeIndices = new long[8];
    /**
     * Each row lists the four local node numbers of one facet, in the order getNodesIndexOfFacet
     * and getFacetCenter read them. facetIndex must be 0 to 5.
     */
    public static final short[][] facetNodeTable = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};

    public void setNodes(long node0, long node1, long node2, long node3, long node4, long node5, long node6, long node7) {
        nodeIndices[0] = node0;
        nodeIndices[1] = node1;
        nodeIndices[2] = node2;
        nodeIndices[3] = node3;
        nodeIndices[4] = node4;
        nodeIndices[5] = node5;
        nodeIndices[6] = node6;
        nodeIndices[7] = node7;
    }

    @Override
    public double[] getFacetCenter(int facetIndex, MiGeometryI geometry) {
        // The center is the plain average of the four facet node coordinates. For example, facet 1
        // averages nodes 4, 5, 6 and 7.
        short[] facetNodeIndices = facetNodeTable[facetIndex];
        double[] center = new double[]{0.0, 0.0, 0.0};

        for (int i = 0; i < 4; ++i) {
            double[] position = geometry.getCoord(nodeIndices[facetNodeIndices[i]]);
            center[0] += position[0];
            center[1] += position[1];
            center[2] += position[2];
        }

        center[0] /= 4.0;
        center[1] /= 4.0;
        center[2] /= 4.0;
        return center;
    }

    @Override
    public int getMarchingCaseId(boolean[] selection, long offset) {
        // Bit n is set when local node n is selected. The selection array is indexed by global
        // node index minus offset, so every such difference must fall inside the array. Example:
        // with only nodes 0 and 5 selected, the result is 1 | 0x20 = 33.
        int caseId = 0;
        if (selection[(int)(nodeIndices[0] - offset)]) {
            caseId = 1;
        }

        if (selection[(int)(nodeIndices[1] - offset)]) {
            caseId |= 2;
        }

        if (selection[(int)(nodeIndices[2] - offset)]) {
            caseId |= 4;
        }

        if (selection[(int)(nodeIndices[3] - offset)]) {
            caseId |= 8;
        }

        if (selection[(int)(nodeIndices[4] - offset)]) {
            caseId |= 0x10;
        }

        if (selection[(int)(nodeIndices[5] - offset)]) {
            caseId |= 0x20;
        }

        if (selection[(int)(nodeIndices[6] - offset)]) {
            caseId |= 0x40;
        }

        if (selection[(int)(nodeIndices[7] - offset)]) {
            caseId |= 0x80;
        }

        // All nodes selected yields no surface, same as none selected
        if (caseId == 255) {
            caseId = 0;
        }

        return caseId;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(DataSetRegistry.decode(""));
        buffer.append(nodeIndices[0]);
        buffer.append(',');
        buffer.append(nodeIndices[1]);
        buffer.append(',');
        buffer.append(nodeIndices[2]);
        buffer.append(',');
        buffer.append(nodeIndices[3]);
        buffer.append(',');
        buffer.append(nodeIndices[4]);
        buffer.append(',');
        buffer.append(nodeIndices[5]);
        buffer.append(',');
        buffer.append(nodeIndices[6]);
        buffer.append(',');
        buffer.append(nodeIndices[7]);
        buffer.append(')');
        return buffer.toString();
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return MxHexahedronCellExtract.getLongestEdgeLength(geometry, this);
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] worldPoint, double[] localPoint) {
        return MxHexahedronCellExtract.isPointInsideCell(geometry, this, worldPoint, localPoint);
    }

    @Override
    public int getNumFacets() {
        return 6;
    }

    @Override
    public long getNodeIndex(int localIndex) {
        // No bounds check is made here, so a localIndex outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        return nodeIndices[localIndex];
    }

    /**
     * The default cell has every node index at zero until setNodes is called.
     */
    public HexahedronCellImpl() {
        this(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);
    }

    @Override
    public long[] getNodesIndexOfFacet(int facetIndex, long[] buffer) {
        // The caller's array is reused only if it holds exactly four entries; otherwise a new one
        // is returned, so callers must use the return value.
        if (buffer == null || buffer.length != 4) {
            buffer = new long[4];
        }

        short[] facetNodeIndices = facetNodeTable[facetIndex];
        buffer[0] = nodeIndices[facetNodeIndices[0]];
        buffer[1] = nodeIndices[facetNodeIndices[1]];
        buffer[2] = nodeIndices[facetNodeIndices[2]];
        buffer[3] = nodeIndices[facetNodeIndices[3]];
        return buffer;
    }

    @Override
    public int getNumNodes() {
        return 8;
    }

    public HexahedronCellImpl(long node0, long node1, long node2, long node3, long node4, long node5, long node6, long node7) {
        nodeIndices[0] = node0;
        nodeIndices[1] = node1;
        nodeIndices[2] = node2;
        nodeIndices[3] = node3;
        nodeIndices[4] = node4;
        nodeIndices[5] = node5;
        nodeIndices[6] = node6;
        nodeIndices[7] = node7;
    }

    @Override
    public int[] getIsosurfTopology(int caseId, int[] buffer) {
        return MxHexahedronCellExtract.getIsosurfTopology(caseId, buffer);
    }
}
