/*
 * Extends an input geometry with extra nodes. Ids below baseIndex read from the input; ids from
 * baseIndex on read the added coordinates in insertion order. Callers clear the added nodes with
 * start, append cell or facet centers, then call finish, which restamps the geometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;

/**
 * The input geometry followed by the nodes added when cells are split: cell centers and facet
 * centers, numbered from the input end node id on.
 */
public class NodeRange implements MiGeometryI {
    private final MiGeometryI geometry;
    private final long baseIndex;
    /**
     * coords and facets grow together, one entry per added node, so the same offset id - baseIndex
     * indexes both.
     */
    private final ArrayList<double[]> coords = new ArrayList<double[]>();
    // facet of each added node, -1 for a cell center
    private final ArrayList<Integer> facets = new ArrayList<Integer>();
    private long timeStamp = MxTimeStamp.getTimeStamp();

    public NodeRange(MiGeometryI geometry, long endNodeId) {
        this.geometry = geometry;
        this.baseIndex = endNodeId;
    }

    public long getFirstAddedNodeId() {
        return baseIndex;
    }

    public long getSize() {
        // getSize returns the input end node id plus the number of added nodes; with base 100 and
        // 3 added it returns 103.
        return baseIndex + coords.size();
    }

    // drops the added nodes
    public void start() {
        coords.clear();
        facets.clear();
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void finish() {
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void addCellCenter(MiVolumeCell cell, MiGeometryI geom) {
        coords.add(cell.getCenter(geom));
        facets.add(-1);
    }

    public void addFacetCenter(MiVolumeCell cell, int facet, MiGeometryI geom) {
        coords.add(cell.getFacetCenter(facet, geom));
        facets.add(facet);
    }

    public boolean isCellCenter(long id, MiVolumeCell cell) {
        // This is valid only for added ids (id >= baseIndex); the cell argument is not consulted.
        return facets.get((int) (id - baseIndex)) < 0;
    }

    public int getFacetIndex(MiVolumeCell cell, long id) {
        return facets.get((int) (id - baseIndex));
    }

    @Override
    public double[] getCoord(long id) {
        // For example, with baseIndex 100, id 102 returns the third added coordinate.
        return id < baseIndex ? geometry.getCoord(id) : coords.get((int) (id - baseIndex));
    }

    @Override
    public String getNodeName(long id) {
        // Added nodes are named by their numeric id.
        return id < baseIndex ? geometry.getNodeName(id) : String.valueOf(id);
    }

    @Override
    public long getTimeStamp() {
        // The stamp sums the input geometry's stamp and the local one, so it changes when either
        // changes alone.
        return geometry.getTimeStamp() + timeStamp;
    }
}
