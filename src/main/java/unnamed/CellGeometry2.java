package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

public class CellGeometry2
{
    private static final int QUAD_COORD_COUNT = 12;
    /**
     * Calculate the "diameter" or max cell edge length of the specified 
     * cell of the mesh defined by the geometry.
     * @param i cell index along I
     * @param j cell index along J
     * @param geometry grid mesh geometry from which the node coordinates are obtained
     * @return length of the longest cell edge
     */
    public static double maxCellEdgeLength(long i, long j, MiGeometryIj geometry)
    {
        long[] corners = new long[8];
        
        // ij coordinates of cell corners CCW from key vertex
        CellGeometry2.cellCornerIndices(i,j,corners);
        
        // calculate max length
        double maxLen = 0.0;
        int c = 0;
        while (c < 6) // first three edges
        { 
            double[] p1 = geometry.getCoord(corners[c++], corners[c++]);
            double[] p2 = geometry.getCoord(corners[c], corners[c+1]);
            
            double dx = p2[0]-p1[0];
            double dy = p2[1]-p1[1];
            double dz = p2[2]-p1[2];
            double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
            if (len > maxLen) maxLen = len;
        }
        // closing edge back to the first corner
        double[] p1 = geometry.getCoord(corners[c++], corners[c]);
        double[] p2 = geometry.getCoord(corners[0], corners[1]);
            
        double dx = p2[0]-p1[0];
        double dy = p2[1]-p1[1];
        double dz = p2[2]-p1[2];
        double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
        if (len > maxLen) maxLen = len;
        
        return maxLen;
    }

    public static void cellCornerIndices(long i, long j, long[] corners)
    {
        corners[0] = i;
        corners[1] = j;
        corners[2] = i + 1;
        corners[3] = j;
        corners[4] = i + 1;
        corners[5] = j+1;
        corners[6] = i;
        corners[7] = j+1;     
    }

    /**
     * Calculate the centroid of a 3D quad (4 nodes) stored as a 12 sized array of doubles.
     * Assumes that the 3D coordinates are packed contiguously as [ x1, y1, z1, x2, y2, z2, ...]
     * @param cellCoords array of the coordinates for four nodes of a 3D quadrilateral
     * @param centroid is a length 3 array of doubles which is updated with the coordinates
     * of the centroid of the cell.
     */
    public static void centroid(double[] cellCoords, double[] centroid)
    {
        centroid[0] = 0.0; 
        centroid[1] = 0.0;
        centroid[2] = 0.0;
        
        // iterate over coordinates and build mean
        for (int index = 0; index<QUAD_COORD_COUNT; ++index) {
            centroid[0] += cellCoords[index++];
            centroid[1] += cellCoords[index++];
            centroid[2] += cellCoords[index];
        }
        // divide by number of vertices (note this only works for 3d quad)
        centroid[0] /= 4;
        centroid[1] /= 4;
        centroid[2] /= 4;
    }
    
    public static void gatherCoords(long[] corners, MiGeometryIj geom, double[] out)
    {
        int j=0;
        for (int i=0; i<corners.length; ) {
            double[] p = geom.getCoord(corners[i++],corners[i++]);
            out[j++] = p[0];
            out[j++] = p[1];
            out[j++] = p[2];
        }
    }
}
