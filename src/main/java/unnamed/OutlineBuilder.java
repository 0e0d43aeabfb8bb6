/*
 * Builds an isosurface of a volume mesh by marching its cells. generate first collects the cells
 * whose nodes carry mixed flags, then gets each cell's isosurface topology from its marching case.
 * A cell that yields none is split by a CellDecomposer, and values for its added center and facet
 * nodes are averaged and appended to the data. Each piece is then marched instead. Facet edges and
 * polygons go to the SurfaceMesh sink, and nodeFlags, threshold, filter and sink are kept in
 * fields set by generate.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutlineBuilder<Cell extends MiVolumeCell> {
    private double threshold;
    private MiCellFilterI cellFilter;
    /**
     * Holds the ids of cells whose node flags differ; it is filled and emptied within each
     * generate call.
     */
    public List<Long> edgeCells;
    private CellDecomposer cellQueue;
    public MiGeometryI geometry;
    private SurfaceMesh sink;
    private boolean changed;
    public MiVolumeTopologyExplicitI<Cell> topology;
    /**
     * One flag per original node, indexed by node id minus the topology's first node id.
     */
    private boolean[] nodeFlags;
    private NodeRange nodeRange;
    /**
     * Maps each added node id to the original nodes averaged for it.
     */
    private HashMap<Long, long[]> cellNodeMap;

    public void collectCrossingCells(long cellId, long cellCount) {
        long nodeId0 = topology.getBeginNodeId();

        // Ids run from cellId up to cellCount, excluded, with !=, so cellId must not exceed
        // cellCount.
        for (long id = cellId; id != cellCount; id++) {
            if (cellFilter != null) {
                if (!cellFilter.acceptCell(id)) {
                    continue;
                }
            }

            MiCell cell = topology.getCell(id);
            int n = cell.getNumNodes();
            boolean change = false;
            boolean firstFlag, nodeFlag;

            // A cell counts when any node's flag differs from node 0's; the loop stops at the
            // first difference, so each cell is added once, and cells whose flags are all equal
            // are skipped.
            firstFlag = nodeFlags[(int) (cell.getNodeIndex(0) - nodeId0)];

            for (int i = 1; (i < n) && !change; i++) {
                nodeFlag = nodeFlags[(int) (cell.getNodeIndex(i) - nodeId0)];
                change = (firstFlag != nodeFlag);
                if (change) {
                    edgeCells.add(id);
                }
            }
        }
    }

    // Each added node is the center of either the whole cell or one of its facets;
    // its value is the average of the corresponding node values.
    private void averageCellValues(AppendableScalarData data, MiVolumeCell cell, long firstNodeId) {
        long id;
        double value = 0.0;

        // Ids from firstNodeId up to the node range's current size are the nodes just added, and
        // their values are appended in id order; e.g. a hexahedron center averages 8 node values,
        // a quad facet 4.
        for (id = firstNodeId; id < nodeRange.getSize(); id++) {
            long[] cellNodeIndices = null;

            if (nodeRange.isCellCenter(id, cell)) {
                cellNodeIndices = new long[cell.getNumNodes()];

                for (int i = 0; i < cell.getNumNodes(); i++) {
                    cellNodeIndices[i] = cell.getNodeIndex(i);
                    value += data.get(cellNodeIndices[i]);
                }

                value /= cell.getNumNodes();
            } else {
                cellNodeIndices = cell.getNodesIndexOfFacet(nodeRange.getFacetIndex(cell, id), cellNodeIndices);

                for (int i = 0; i < cellNodeIndices.length; i++) {
                    value += data.get(cellNodeIndices[i]);
                }

                value /= cellNodeIndices.length;
            }

            cellNodeMap.put(id, cellNodeIndices);
            data.append(value);
            value = 0;
        }
    }

    // The topology lists node index pairs; -1 closes a polygon, a second -1 ends the list.
    private void emitFacets(MiVolumeCell outerCell, MiVolumeCell cellA, MiVolumeCell cellB, long cellId, int[] isosurfaceTopology) {
        if (isosurfaceTopology == null) {
            return;
        }

        int edgeCount = 0;
        int i = 0;

        // Example list 0 1 1 2 2 0 -1 -1: three pairs are sent, the first -1 appends one polygon
        // because edgeCount is 3, and the second -1 stops; a polygon is appended only for more
        // than two edges.
        while (i < isosurfaceTopology.length - 1) {
            if (isosurfaceTopology[i] != -1) {
                long node00 = cellA.getNodeIndex(isosurfaceTopology[i]);
                long node01 = cellA.getNodeIndex(isosurfaceTopology[i + 1]);
                long node10 = cellB.getNodeIndex(isosurfaceTopology[i]);
                long node11 = cellB.getNodeIndex(isosurfaceTopology[i + 1]);
                sink.addEdge(node00, node01, node10, node11);
                edgeCount++;
                i += 2;
                continue;
            }
            if (edgeCount > 2) {
                sink.appendCell(outerCell, cellId);
                edgeCount = 0;
            }
            i++;
            if (isosurfaceTopology[i] == -1) {
                break;
            }
        }
    }

    private void fillNodeSigns(FlaggedVolumeCell cell, ArrayList<Boolean> flags, AppendableScalarData values) {
        flags.clear();

        for (int i = 0; i < cell.getNumNodes(); i++) {
            // Original nodes reuse nodeFlags; nodes added by decomposition have no flag, so theirs
            // is whether their value lies below threshold.
            if (cell.getNodeIndex(i) < nodeRange.getFirstAddedNodeId()) {
                flags.add(nodeFlags[((int) cell.getNodeIndex(i) - (int) topology.getBeginNodeId())]);
            } else {
                flags.add(values.get(cell.getNodeIndex(i)) < threshold);
            }
        }
    }

    private void marchCells(AppendableScalarData data) {
        int[] facets = null;
        long nodeId0 = topology.getBeginNodeId();
        cellQueue.start();
        ArrayList<Boolean> pieceFlags = new ArrayList<Boolean>();
        changed = false;

        for (long cellId : edgeCells) {
            MiVolumeCell cell = topology.getCell(cellId);
            facets = cell.getIsosurfTopology(cell.getMarchingCaseId(nodeFlags, nodeId0), facets);

            if (facets == null) {
                // Ambiguous case: split the cell and march its parts instead.
                changed = true;
                // Captured before addCell, so averageCellValues visits only the ids added by this
                // decomposition.
                long nodeId = nodeRange.getSize();
                cellQueue.addCell(cell);
                ArrayList<FlaggedVolumeCell> cellList = cellQueue.getElements();
                averageCellValues(data, cell, nodeId);

                for (FlaggedVolumeCell flaggedCell : cellList) {
                    fillNodeSigns(flaggedCell, pieceFlags, data);
                    facets = flaggedCell.getIsosurfTopology(flaggedCell.collectFlags(pieceFlags), facets);
                    emitFacets(flaggedCell, flaggedCell, flaggedCell, cellId, facets);
                }

                // The decomposer's list is emptied so the next split cell starts with no leftover
                // pieces.
                cellList.clear();
            } else {
                emitFacets(cell, cell, cell, cellId, facets);
            }
        }
    }

    public void generate(SurfaceMesh sink, boolean[] nodeFlags,
                         AppendableScalarData data, MiCellFilterI cellFilter, double threshold) {
        this.sink = sink;
        this.nodeFlags = nodeFlags;
        this.cellFilter = cellFilter;
        edgeCells.clear();
        this.threshold = threshold;
        // Crossing cells must be collected before marching, which reads edgeCells; ids 0 to
        // numCells - 1 are scanned.
        collectCrossingCells(0, topology.getNumCells());
        marchCells(data);
        edgeCells.clear();
    }

    public OutlineBuilder(MiVolumeTopologyExplicitI<Cell> topology, NodeRange nodeRange) {
        this.topology = topology;
        // NodeRange also serves as the geometry and as the decomposer's source.
        this.geometry = nodeRange;
        nodeFlags = null;
        cellFilter = null;
        sink = null;
        edgeCells = new ArrayList<Long>();
        this.nodeRange = nodeRange;
        cellQueue = new CellDecomposer();
        cellQueue.setSource(this.nodeRange);
        cellNodeMap = new HashMap<Long, long[]>();
        changed = false;
    }

    /**
     * True when the last generate call split at least one cell.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Returns null for ids that averageCellValues never recorded.
     */
    public long[] getCellNodeIndices(long cellId) {
        return cellNodeMap.get(cellId);
    }
}
