/*
 * Holds the eight node ids of one hexahedral cell and answers face, edge and geometric questions
 * about them. The nodes array is filled by a constructor or from an IJK topology and read by every
 * other method, so one instance can be refilled and reused across cells, as
 * HexVolumeMesh.computeStep does. Face corner positions come from FACE_TABLE, and edge and
 * opposite-face positions come from CellTables2.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexCell2 extends CellTables2
{
    public long[] nodes = new long[8];
    public static final short FACE_TABLE[][] = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};

    /**
     * Writes the four node ids of face kFace into nds, which needs at least four entries, and
     * returns that same array.
     */
    public long[] getFaceNodes(int kFace, long [] nds){
        short[] faceTable = FACE_TABLE[kFace];
        nds[0] = nodes[faceTable[0]];
        nds[1] = nodes[faceTable[1]];
        nds[2] = nodes[faceTable[2]];
        nds[3] = nodes[faceTable[3]];
        return nds;
    }

    public long[] getFaceNodesOf(int kOpposite, long [] nds){
        short kFace = oppositeFaces[kOpposite];
        short[] faceTable = FACE_TABLE[kFace];
        nds[0] = nodes[faceTable[0]];
        nds[1] = nodes[faceTable[1]];
        nds[2] = nodes[faceTable[2]];
        nds[3] = nodes[faceTable[3]];
        return nds;
    }
    /**
     * Puts the smaller id first, so an edge yields the same pair whichever direction it is stored
     * in; ids 9 and 4 give {4, 9}.
     */
    public void getEdgeNodes(int kEdge, long [] nds){
        long n0 = nodes[edgeFirstNodes[kEdge]];
        long n1 = nodes[edgeSecondNodes[kEdge]];

        if(n0< n1){
            nds[0] = n0;
            nds[1] = n1;
        }
        else{
            nds[0] = n1;
            nds[1] = n0;
        }
    }

    public long getNode(int in) {
        return nodes[in];
    }
    /**
     * The first corners match directly and the rest in reverse order (1 with 3, 3 with 1), so the
     * face is found even though the two cells list it turning opposite ways.
     */
    public boolean sharesFace(HexCell2 hc, byte faceIndex) {
        short[] f1 = FACE_TABLE[faceIndex];
        short[] f2 = FACE_TABLE[oppositeFaces[faceIndex]];
        return nodes[f1[0]] == hc.nodes[f2[0]] &&
                nodes[f1[1]] == hc.nodes[f2[3]] &&
                nodes[f1[2]] == hc.nodes[f2[2]] &&
                nodes[f1[3]] == hc.nodes[f2[1]];
    }
    /**
     * Reads the eight corners once, then keeps the longest of the CELL_EDGE_COUNT edges; an edge
     * from (0,0,0) to (3,4,0) measures 5.
     */
    public double maxEdgeLength(final MiGeometryI geom) {
        double max = 0;
        double[] n[] = new double[8][];
        for (int i = 0; i < 8; ++i) {
            n[i] = geom.getCoord(nodes[i]);
        }
        for (int i = 0; i < AbstractCellExtractor.CELL_EDGE_COUNT; ++i) {
            byte a = edgeFirstNodes[i];
            byte b = edgeSecondNodes[i];
            double x = n[a][0] - n[b][0];
            double y = n[a][1] - n[b][1];
            double z = n[a][2] - n[b][2];
            double d = Math.sqrt(x*x + y*y + z*z);
            if(d > max) {
                max = d;
            }
        }
        return max;
    }
    public HexCell2()
    {
        this(0,0,0,0, 0,0,0,0);
    }
    public HexCell2(
            long n0, long n1, long n2, long n3,
            long n4, long n5, long n6, long n7)
    {
        nodes[0] = n0;
        nodes[1] = n1;
        nodes[2] = n2;
        nodes[3] = n3;
        nodes[4] = n4;
        nodes[5] = n5;
        nodes[6] = n6;
        nodes[7] = n7;
    }
    public double[] getCenter(MiGeometryI pGeometry) {
        double[] center = {0, 0, 0};
        for (int i = 0; i < 8; ++i) {
            double[] coord = pGeometry.getCoord(nodes[i]);
            center[0] += coord[0];
            center[1] += coord[1];
            center[2] += coord[2];
        }
        center[0] /= 8;
        center[1] /= 8;
        center[2] /= 8;
        return center;
    }
    public void setCellNodes(MiHexahedronTopologyExplicitIjk topology, int i, int j, int k) {
        topology.getCellNodeIndices(i, j, k, nodes);
    }
    /**
     * Fills out with 24 values, xyz per corner in node order, each corner computed as alpha*corner
     * + (1-alpha)*center: alpha 0.5 with corner x 2 and center x 0 gives 1. Exactly 1 copies the
     * corners and skips computing the center.
     */
    public void interpolateCorners(MiGeometryI pGeom, double alpha, double[] out) {
        int k = 0;
        if(alpha == 1.0)
        {
            for (int i = 0; i < 8; ++i) {
                double[] c = pGeom.getCoord(nodes[i]);
                out[k++] = c[0];
                out[k++] = c[1];
                out[k++] = c[2];
            }
        }
        else {
            double[] center = getCenter(pGeom);
            double betaFactor = 1 - alpha;
            center[0] *= betaFactor;
            center[1] *= betaFactor;
            center[2] *= betaFactor;
            for (int i = 0; i < 8; ++i) {
                double[] c = pGeom.getCoord(nodes[i]);
                out[k++] = c[0] * alpha + center[0];
                out[k++] = c[1] * alpha + center[1];
                out[k++] = c[2] * alpha + center[2];
            }
        }
    }
    public void setCellNodesFromIndices(
            MiHexahedronTopologyExplicitIjk topology, final int[] ijk)
    {
        topology.getCellNodeIndices(ijk[0], ijk[1], ijk[2], nodes);
    }
    public short[] getFaceIndices(short index) {
        return FACE_TABLE[index];
    }
}
