/*
 * Extracts the outline of a curvilinear IJ surface mesh as an unstructured line mesh.
 * createFilteredMesh compares the topology, geometry and filter against the cache. A topology or
 * filter change retraces the boundary, a geometry-only change reloads node coordinates, and each
 * rebuild is wrapped in notifyBegin/notifyEnd. Without a filter or dead cells, the outline is the
 * rectangle of the selected range, walked along min j, max i, max j, then min i. Otherwise every
 * kept cell adds each edge that faces the range border, a dead cell or a rejected cell.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Extracts the boundary lines of a curvilinear surface mesh.
 */
public class CurvilinearLineExtractor<T extends MiTopologyIj,G extends MiGeometryIj> extends LineMeshWrapper<T> {
    private final MiSurfaceMeshCurvilinear<T, G> surfaceMesh;
    private final MeshDataExtractor cellBuilder;

    public CurvilinearLineExtractor(MiSurfaceMeshCurvilinear<T, G> mesh) {
        super(mesh);
        surfaceMesh = mesh;
        // cellBuilder and lineMesh are the same object: lineMesh is the view returned to callers,
        // and cellBuilder is the one being filled.
        lineMesh = cellBuilder = new MeshDataExtractor();
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> createFilteredMesh(MiCellFilterIj filter) {
        MiTopologyIj topology = surfaceMesh.getTopology();
        MiGeometryIj geometry = surfaceMesh.getGeometry();
        // Both flags are read before any update so the notifications report what changed.
        boolean topoChanged = cache.isChanged(topology,filter);
        boolean geomChanged = cache.isGeometryChanged(geometry);
        if (topoChanged) {
            notifyBegin(geomChanged,topoChanged,false);
            traceBoundaryCells(filter);
            cache.update(topology,geometry,filter);
            notifyEnd(geomChanged,topoChanged,false);
        } else if (geomChanged) {
            notifyBegin(geomChanged,topoChanged,false);
            cellBuilder.initGeometry(surfaceMesh.getGeometry());
            cache.update(topology,geometry,filter);
            notifyEnd(geomChanged,topoChanged,false);
        }
        // The same line mesh is returned every time, whether or not it was rebuilt.
        return lineMesh;
    }

    private void traceBoundaryCells(MiCellFilterIj cellFilter) {
        MiTopologyIj topology = mesh.getTopology();
        long countI = topology.getNumCellsI();
        long countJ = topology.getNumCellsJ();
        IndexBox range;
        // Only the first selected range is used; with none, the whole IJ cell grid is used.
        if (!ranges.isEmpty()) {
            range = ranges.get(0);
        } else {
            range = new IndexBox(countI,countJ);
        }
        // The mesh is cleared before the empty check, so an empty range yields an empty line mesh
        // without reaching finish.
        lineMesh.clear();
        if (range.isEmpty()) return;
        long[] min = range.getMin();
        long[] max = range.getMax();
        // Perimeter of the range in cell edges, used as both the node count and the line count.
        // Example: min (0,0) and max (3,2) give 3*2 + 2*2 = 10. The four loops then add 1+3+2+3+1
        // = 10 nodes and 3+2+3+1 lines, plus the closing line, for 10 lines.
        int numCells = (int)((max[0] - min[0]) * 2 + (max[1] - min[1]) * 2);
        cellBuilder.setGeometry(surfaceMesh.getGeometry());
        if ((cellFilter == null) && !topology.hasDeadCells()) {
            // The exact counts are known, so nodes and lines are written in one pass.
            cellBuilder.setCounts(numCells,numCells);
            int idCell = 0;
            { // min j
                // Line endpoints idCell and idCell+1 refer to consecutive added nodes, with this
                // corner node as 0.
                cellBuilder.addNode(min[0],min[1]);
                for (long i = min[0]+1, j = min[1]; i <= max[0]; i++) {
                    cellBuilder.addNode(i, j);
                    // The third argument is the flat index i + j*countI of the source cell the
                    // edge borders; on the min j side that is cell (i-1, j).
                    cellBuilder.addLine(idCell, idCell+1, i-1+ j * countI);
                    idCell++;
                }
            }
            { // max i
                for (long i = max[0], j = min[1]+1; j <= max[1]; j++) {
                    cellBuilder.addNode(i, j);
                    // An edge on the max i side borders cell (i-1, j-1).
                    cellBuilder.addLine(idCell, idCell + 1, i-1 + (j-1) * countI);
                    idCell++;
                }
            }
            { // max j
                for (long i = max[0]-1, j = max[1]; i >= min[0]; i--) {
                    cellBuilder.addNode(i, j);
                    // An edge on the max j side borders cell (i, j-1).
                    cellBuilder.addLine(idCell, idCell + 1, i + (j-1)*countI);
                    idCell++;
                }
            }
            { // min i
                for (long i = min[0], j = max[1]-1; j > min[1]; j--) {
                    cellBuilder.addNode(i, j);
                    // An edge on the min i side borders cell (i, j); the loop stops above min j
                    // because that corner node was added first.
                    cellBuilder.addLine(idCell, idCell + 1, i + j * countI);
                    idCell++;
                }
            }
            // Closes the loop back to node 0, bordering cell (min i, min j).
            cellBuilder.addLine(idCell, 0, min[0] + min[1] * countI);
        }
        else {
            // Space is reserved for the outer perimeter; holes from dead or rejected cells add
            // edges, and removed border cells take edges away.
            lineMesh.reserve(numCells);
            range.forEachIndex(new IndexVisitor() {
                private final long[] max;
                private final long[] min;
                private final long stride;
                private final MiCellFilterIj filter;
                private final boolean hasFilter;
                private final byte[][] upperOffsets;
                // Neighbour steps toward lower i and lower j; upperOffsets hold the matching steps
                // toward higher i and j.
                private final byte[][] lowerOffsets = {{-1, 0}, {0, -1}};
                private final boolean hasDeadCells = parentMesh(CurvilinearLineExtractor.this).getTopology().hasDeadCells();
                private final long[] nodes;

                {
                    upperOffsets = new byte[][]{{1, 0}, {0, 1}};
                    min = range.getMin();
                    max = range.getMax();
                    stride = countI;
                    filter = cellFilter;
                    hasFilter = (cellFilter!=null);
                    nodes = new long[4]; // i,j of both segment end nodes
                }

                private void addSegment(long i, long j,long n0i ,long n0j,long n1i,long n1j)
                {
                    nodes[0] = n0i;
                    nodes[1] = n0j;
                    nodes[2] = n1i;
                    nodes[3] = n1j;
                    // Edge nodes are given as IJ node coordinates and tagged with the flat index
                    // of cell (i,j).
                    cellBuilderOf(CurvilinearLineExtractor.this).setCellNodes(nodes,i+j*stride);
                }

                @Override
                public void visit(long[] coord) {
                    // Dead and rejected cells add no edges themselves; their kept neighbours draw
                    // the shared edge instead.
                    if (hasDeadCells && innerMesh(CurvilinearLineExtractor.this).getTopology().isDead(coord[0],coord[1]))
                        return;
                    if (hasFilter&&!filter.acceptCell(coord[0],coord[1])) return;
                    // process min (i,j)
                    for (int i=0;i<2;i++) {
                        // A lower neighbour outside the range, dead or rejected makes the shared
                        // edge a boundary. Example: for cell (2,5), neighbour (1,5) gives edge
                        // (2,5)-(2,6), and neighbour (2,4) gives edge (2,5)-(3,5).
                        long i0 = coord[0]+lowerOffsets[i][0];
                        long j0 = coord[1]+lowerOffsets[i][1];
                        if ((i0<min[0]) || (j0<min[1]) ||
                            (hasDeadCells && baseMesh(CurvilinearLineExtractor.this).getTopology().isDead(i0,j0)) ||
                            (hasFilter && !filter.acceptCell(i0,j0))) {
                            //cell boundary
                            if (i0 == coord[0])
                                addSegment(coord[0],coord[1],coord[0],coord[1],coord[0]+1,coord[1]);
                            else
                                addSegment(coord[0],coord[1],coord[0],coord[1],coord[0],coord[1]+1);
                        }
                    }
                    // process max (i,j)
                    for (int i=0;i<2;i++) {
                        // max is exclusive for cells, so i0 >= max[0] or j0 >= max[1] lies
                        // outside. Neighbour (i+1, j) gives edge (i+1, j)-(i+1, j+1), and
                        // neighbour (i, j+1) gives edge (i, j+1)-(i+1, j+1).
                        long i0 = coord[0]+upperOffsets[i][0];
                        long j0 = coord[1]+upperOffsets[i][1];
                        if ((i0>=max[0]) || (j0>=max[1]) ||
                            (hasDeadCells && rootMesh(CurvilinearLineExtractor.this).getTopology().isDead(i0,j0)) ||
                            (hasFilter && !filter.acceptCell(i0,j0))) {
                            //cell boundary
                            if (i0 == coord[0])
                                addSegment(coord[0],coord[1],coord[0],coord[1]+1,coord[0]+1,coord[1]+1);
                            else
                                addSegment(coord[0],coord[1],coord[0]+1,coord[1],coord[0]+1,coord[1]+1);
                        }
                    }
                }
            }, StorageLayoutIJ.UNKNOWN);
        }
        // Reached by both non-empty paths once all nodes and lines are written.
        cellBuilder.finish();
    }

    @Override
    public MeXScalardSetI wrapPerCellScalar(MiScalardSetIj data) {
        // Per-node data is copied onto the line mesh nodes; any other binding is handled by the
        // parent class.
        if (data.getBinding()==DataBinding.PER_NODE) {
            // per node data
            ScalarSetAccessor src = new ScalarSetAccessor(data);
            ScalarDataSetImpl dest = lineMesh.getScalarSet(data, data.getBinding());
            refreshData(src,dest);
            return dest;
        }
        return super.wrapPerCellScalar(data);
    }

    @Override
    public MeXVec3dSetI wrapPerCellVec3d(MiVec3dSetIj data) {
        if (data.getBinding()==DataBinding.PER_NODE) {
            // per node data
            Vec3SetAccessor src = new Vec3SetAccessor(data);
            Vec3dDataSet dest = lineMesh.getVec3Set(data, data.getBinding());
            refreshData(src,dest);
            return dest;
        }
        return super.wrapPerCellVec3d(data);
    }

    private <DataT,DataSet extends MiDataSetIj> void refreshData(AbstractDataSetWrapper<DataT, DataSet> src, IndexedDataSet<DataT> dest) {
        // Data is rewritten only when the stored line topology stamp or source stamp differs, so
        // repeated calls with unchanged inputs reuse dest as it is.
        if (!dest.hasKeys(lineMesh.getTopology().getTimeStamp(), src.getTimeStamp())) {
            notifyBegin(false,false, true);
            cellBuilder.writeData(src, dest);
            dest.setKeys(lineMesh.getTopology().getTimeStamp(), src.getTimeStamp());
            notifyEnd(false,false, true);
        }
    }

    /**
     * baseMesh, innerMesh, parentMesh and rootMesh all return the same mesh field; the anonymous
     * visitor uses them to reach the extractor's mesh.
     */
    public static MiMeshIj baseMesh(CurvilinearLineExtractor extractor) {
        return extractor.mesh;
    }

    public static MiMeshIj innerMesh(CurvilinearLineExtractor extractor) {
        return extractor.mesh;
    }

    public static MeshDataExtractor cellBuilderOf(CurvilinearLineExtractor extractor) {
        return extractor.cellBuilder;
    }

    public static MiMeshIj parentMesh(CurvilinearLineExtractor extractor) {
        return extractor.mesh;
    }

    public static MiMeshIj rootMesh(CurvilinearLineExtractor extractor) {
        return extractor.mesh;
    }
}
