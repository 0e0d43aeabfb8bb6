/*
 * Four-node tetrahedral cell for extraction algorithms. It answers facet node and center queries
 * from a fixed table of local node triples, builds marching case ids from per-node flags, and
 * delegates size, center, isosurface topology and point-inside tests to MxTetrahedronCellExtract.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxTetrahedronCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;

public class TetrahedronCell implements FlaggedVolumeCell {
    @Override
    public long[] getNodesIndexOfFacet(int facetId, long buf[])
    {
        // The caller's buffer is reused only when it holds exactly three entries; otherwise a new
        // one is returned.
        if ( buf==null || buf.length!=3 )
            buf = new long[3];
        int nodeIndexes[] = FACET_NODE_INDEXES[facetId];
        buf[0] = nodeIds[ nodeIndexes[0] ];
        buf[1] = nodeIds[ nodeIndexes[1] ];
        buf[2] = nodeIds[ nodeIndexes[2] ];
        return buf;
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return MxTetrahedronCellExtract.getLongestEdgeLength( geometry, this );
    }

    @Override
    public double[] getCenter(MiGeometryI geometry) {
        return MxTetrahedronCellExtract.getCenter( geometry, this );
    }

    @Override
    public int[] getIsosurfTopology( int caseId, int buf[] ) {
        return MxTetrahedronCellExtract.getIsosurfTopology( caseId, buf );
    }

    /**
     * Each row lists the three local nodes of one of the four triangular facets.
     */
    public static final int[][] FACET_NODE_INDEXES = {{0,2,1}, {0,1,3}, {1,2,3}, {2,0,3}};

    @Override
    public double[] getFacetCenter(int facetId, MiGeometryI geometry)
    {
        int nodeIndexes[];
        nodeIndexes = FACET_NODE_INDEXES[facetId];
        double center[] = new double[] { 0,0,0 };

        for (int i=0; i<3; i++) {
            // The facet center is the plain average of its three corner coordinates.
            double[] coord = geometry.getCoord( nodeIds[nodeIndexes[i]] );
            center[0] += coord[0];
            center[1] += coord[1];
            center[2] += coord[2];
        }

        center[0] /= 3;
        center[1] /= 3;
        center[2] /= 3;
        return center;
    }

    @Override
    public int getNumFacets() { return 4; }

    @Override
    public long getNodeIndex(int n) { return nodeIds[n]; }
    @Override
    public int getNumNodes() { return 4; }


    public long[] nodeIds = new long[4];

    public TetrahedronCell() {
        super();
    }

    public TetrahedronCell(long n0, long n1, long n2, long n3) {
        super();
        nodeIds[0] = n0;
        nodeIds[1] = n1;
        nodeIds[2] = n2;
        nodeIds[3] = n3;
    }

    public TetrahedronCell(long[] nodes) {
        super();
        System.arraycopy( nodes, 0, nodeIds, 0, 4 );
    }
    public TetrahedronCell(long[] nodes, long apex) {
        super();
        // With a three-node base, slots 0 to 2 take the base triangle and the apex becomes node 3.
        System.arraycopy( nodes, 0, this.nodeIds, 0, nodes.length );
        nodeIds[3] = apex;
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] inters, double[] normal) {
        return MxTetrahedronCellExtract.isPointInsideCell( geometry, this, inters, normal );
    }

    @Override
    public int getMarchingCaseId(boolean[] array, long offset)
    {
        int caseId = 0;
        // Each node flagged true sets its bit. The flag array is indexed by node id minus offset,
        // so offset must be the id of its first entry. With nodes 0 and 2 flagged, the case id is
        // 1 | 4 = 5.
        if ( array[ (int)(nodeIds[0]-offset) ] ) caseId |= 1<<0;
        if ( array[ (int)(nodeIds[1]-offset) ] ) caseId |= 1<<1;
        if ( array[ (int)(nodeIds[2]-offset) ] ) caseId |= 1<<2;
        if ( array[ (int)(nodeIds[3]-offset) ] ) caseId |= 1<<3;
        // All four flagged yields no crossing, the same as none, so 15 is folded to 0.
        if (caseId == 15){
            caseId = 0;
        }
        return caseId;
    }
    @Override
    public int collectFlags(ArrayList<Boolean> flags)
    {
        int caseId = 0;
        // Reads the first four list entries in local node order, not by node id.
        if ( flags.get(0)) caseId |= 1<<0;
        if ( flags.get(1)) caseId |= 1<<1;
        if ( flags.get(2)) caseId |= 1<<2;
        if ( flags.get(3)) caseId |= 1<<3;
        if (caseId == 15){
            caseId = 0;
        }
        return caseId;
    }

}
