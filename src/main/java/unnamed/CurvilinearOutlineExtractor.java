/*
 * Extracts the outline of an unstructured surface mesh as a line mesh. Every polygon edge of the
 * selected, live and filter-accepted cells goes into a hash map, and an edge reached from a second
 * cell is removed, so edges that belong to a single cell remain. extractOutline asks a
 * TimeStampTracker what changed: a topology or filter change means a full rebuild, a geometry-only
 * change means a coordinate refresh, and no change returns the cached mesh. extractVectors and
 * extractScalars lay data on that cached mesh. They copy it only when the mesh topology or source
 * timestamp differs from the keys stored on the destination.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.HashMap;
import java.util.Map;

public class CurvilinearOutlineExtractor<InputCell extends MiSurfaceCell, InputTopology extends MiSurfaceTopologyExplicitI<InputCell>, InputGeometry extends MiGeometryI>
        extends UnstructuredCellRangeSelector<InputCell, InputTopology, InputGeometry> {

    private final MiSurfaceMeshUnstructured<InputCell, InputTopology, InputGeometry> surfaceMesh;
    private GeometryCache outlineMesh;
    /**
     * Maps an edge key to the id of the cell that first supplied it; it exists only while
     * collectEdges runs.
     */
    private HashMap<LongPair, Long> edgeMap;
    private TimeStampTracker cellCache;

    // An edge shared by two different cells is removed; the remaining edges form the outline.
    private void collectEdges(MiCellFilterI cellFilter) {
        MiSurfaceTopologyExplicitI<InputCell> topology = mesh.getTopology();
        long cellCount = topology.getNumCells();
        // Only the first selected range is used; with no ranges set, a range sized by the cell
        // count stands for the whole mesh.
        IndexRange range = (ranges.isEmpty()? new IndexRange(cellCount) : ranges.get(0));
        // Clearing before the empty-range return makes an empty selection yield an empty outline
        // rather than the previous one.
        outlineMesh.clear();

        if (range.isEmpty()) {
            return;
        }
        // The initial capacity is ten times the square root of the range length, e.g. 10,000 cells
        // give 10 * 100 = 1,000.
        edgeMap = new HashMap<LongPair, Long>(10 * (int) Math.sqrt(range.getLength()));
        range.forEach(new IndexVisitor() {
            private final InputTopology topology;
            private LongPair key;
            private final boolean hasFilter;
            private final boolean hasDeadCells;
            private final MiCellFilterI filter;

            {
                // Reads the topology from surfaceMesh via the static getMesh accessor; the
                // dead-cell and filter checks are decided once here rather than per cell.
                topology = (InputTopology) CurvilinearOutlineExtractor.getMesh(CurvilinearOutlineExtractor.this).getTopology();
                hasDeadCells = topology.hasDeadCells();
                hasFilter = (cellFilter != null);
                filter = cellFilter;
                // One mutable key is reused for lookups and replaced by a new LongPair only after
                // being stored, because a key changed while inside a HashMap can no longer be
                // found.
                key = new LongPair();
            }

            private void addEdge(long node1, long node2, long cellId) {
                key.set(node1, node2);
                key.setCellId(cellId);
                Long found = (Long) CurvilinearOutlineExtractor.getEdgeMap(CurvilinearOutlineExtractor.this).get(key);
                boolean keyExists = (found != null);

                if (keyExists) {
                    // The same cell supplying the edge again keeps the entry; a different cell
                    // marks the edge as shared and drops it.
                    if (found != cellId) {
                        CurvilinearOutlineExtractor.getEdgeMap(CurvilinearOutlineExtractor.this).remove(key);
                    }
                } else {
                    CurvilinearOutlineExtractor.getEdgeMap(CurvilinearOutlineExtractor.this).put(key, cellId);
                    key = new LongPair();
                }
            }

            @Override
            public void visit(long id) {
                long idx, nextNode = -1;

                if (hasDeadCells) {
                    if (topology.isDead(id)) {
                        return;
                    }
                }

                if (hasFilter) {
                    if (!filter.acceptCell(id)) {
                        return;
                    }
                }

                MiSurfaceCell surface = topology.getCell(id);
                // nNodes counts the consecutive edges i to i+1: a quad with 4 nodes gives edges
                // 0-1, 1-2 and 2-3, and the closing edge 3-0 is added below.
                int nNodes = surface.getNumNodes() - 1;

                for (int i = 0; i < nNodes; i++) {
                    idx = surface.getNodeIndex(i);
                    nextNode = surface.getNodeIndex(i + 1);
                    addEdge(idx, nextNode, id);
                }

                // The closing edge needs at least three nodes; a two-node cell gets only edge 0-1,
                // and cells with one node or none add no edges.
                if (nNodes > 1) {
                    addEdge(nextNode, surface.getNodeIndex(0), id);
                }
            }
        });

        // Each surviving edge becomes one line cell holding its node pair and the id of the cell
        // that supplied it, sharing the surface mesh's geometry.
        outlineMesh.setGeometry(surfaceMesh.getGeometry());
        outlineMesh.reserveCells(edgeMap.size());
        for (Map.Entry<LongPair, Long> value: edgeMap.entrySet()) {
            outlineMesh.addCell(value.getKey().getPair(), value.getValue());
        }
        outlineMesh.finishCells();
        // getEdgeMap returns null from here until the next rebuild.
        edgeMap = null; //clear temp
    }

    private <DataT, DataSet extends MiDataSetI> void syncData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> destination) {
        // The third notify flag marks a data-only update, unlike the geometry and topology flags
        // used by extractOutline.
        if (!destination.hasKeys(outlineMesh.getTopology().getTimeStamp(), source.getTimeStamp())) {
            notifyBegin(false, false, true);
            outlineMesh.copyData(source, destination);
            destination.setKeys(outlineMesh.getTopology().getTimeStamp(), source.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }

    public static HashMap getEdgeMap(CurvilinearOutlineExtractor extractor) {
        return extractor.edgeMap;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getOutlineMesh() {
        return outlineMesh;
    }

    public CurvilinearOutlineExtractor(MiSurfaceMeshUnstructured<InputCell, InputTopology, InputGeometry> mesh) {
        super(mesh);
        this.surfaceMesh = mesh;
        this.outlineMesh = new GeometryCache();
        this.cellCache = new TimeStampTracker();
        this.edgeMap = null;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterI cellFilter) {
        MiSurfaceTopologyExplicitI<InputCell> topology = surfaceMesh.getTopology();
        MiGeometryI geometry = surfaceMesh.getGeometry();
        // A rebuild sets the geometry itself in collectEdges, so the geometry branch is needed
        // only when the cells are unchanged.
        boolean topChange = cellCache.isChanged(topology, cellFilter);
        boolean geomChange = cellCache.isGeometryChanged(geometry);

        if (topChange) {
            notifyBegin(geomChange, topChange, false);
            collectEdges(cellFilter);
            cellCache.update(topology, geometry, cellFilter);
            notifyEnd(geomChange, topChange, false);
        } else if (geomChange) {
            notifyBegin(geomChange, topChange, false);
            outlineMesh.updateGeometry(surfaceMesh.getGeometry());
            cellCache.update(topology, geometry, cellFilter); //update cache
            notifyEnd(geomChange, topChange, false);
        }

        return outlineMesh;
    }

    public static MiSurfaceMeshUnstructured getMesh(CurvilinearOutlineExtractor extractor) {
        return extractor.surfaceMesh;
    }

    public MeXVec3dSetI extractVectors(MiVec3dSetI source) {
        Vec3dDataView wrapper = new Vec3dDataView(source);
        Vec3dDataSet result = outlineMesh.createVec3Set(source, source.getBinding());
        syncData(wrapper, result);
        return result;
    }

    public MeXScalardSetI extractScalars(MiScalardSetI source) {
        ScalarFieldView wrapper = new ScalarFieldView(source);
        ScalarDataSetImpl result = outlineMesh.createScalarSet(source, source.getBinding());
        syncData(wrapper, result);
        return result;
    }

    @Override
    public void onRangesChanged() {
        // Resets the tracker, since the cells collectEdges uses come from ranges.
        cellCache.invalidate();
    }
}
