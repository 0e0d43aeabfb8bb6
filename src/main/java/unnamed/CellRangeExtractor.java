/*
 * Extracts a surface mesh from an unstructured surface mesh, limited by an optional cell filter
 * and by cell index ranges. addCellRange and clearCellRanges change the stored ranges and
 * invalidate the time-stamp cache, so the next extractSurface call rebuilds. extractSurface
 * returns the cached result unless the cache reports a geometry or filter change. With neither a
 * filter nor a range it wraps the whole mesh; otherwise it first selects cells into the wrapper.
 * mapScalarSet binds a dataset together with the same first range.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

public class CellRangeExtractor<Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>,
        Geometry extends MiGeometryI> extends UnstructuredExtractor implements MiExtractorUnstructured {
    private ArrayList<long[]> cellRanges;
    private SurfaceMeshWrapper<Cell, Topology, Geometry> cellFilterSet;
    private MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractedMesh;
    private MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh;
    private ScalarRangeSet<Cell> scalarExtractor;
    public TimeStampCache topologyCache;

    @Override
    public MeXScalardSetI mapScalarSet(MiScalardSetI dataset) {
        // Only the first stored range is used; with no ranges, null is bound.
        long[] range;
        if (cellRanges.isEmpty()) {
            range = null;
        } else {
            range = cellRanges.get(0);
        }

        // The same scalar set object is rebound and returned on every call, so a reference from an
        // earlier call sees the later binding.
        this.scalarExtractor.bind(dataset, range);
        return this.scalarExtractor;
    }

    public CellRangeExtractor(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh) {
        this.cellRanges = new ArrayList();
        // The cache watches the mesh topology and geometry, and extractSurface compares against it
        // to decide whether to rebuild.
        this.topologyCache = new TimeStampCache(mesh.getTopology(), mesh.getGeometry());
        this.cellFilterSet = new SurfaceMeshWrapper(mesh);
        // Stays null until the first extractSurface call.
        this.extractedMesh = null;
        this.scalarExtractor = new ScalarRangeSet(null, mesh.getTopology());
        this.mesh = mesh;
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(MiCellFilterI filter) {
        // Returns the previous mesh without work when nothing changed since the last snapshot;
        // adding or clearing ranges forces a rebuild through invalidate.
        if (this.topologyCache.isGeometryOrFilterChanged(filter)) {
            this.notifyBegin(true, true, false);
            long[] range;
            if (this.cellRanges.isEmpty()) {
                range = null;
            } else {
                range = this.cellRanges.get(0);
            }

            // With no filter and no range the input mesh is wrapped directly and no cells are
            // selected.
            if (filter == null && range == null) {
                this.extractedMesh = SurfaceMeshWrapper2.fromSurfaceMesh(this.mesh);
            } else {
                this.cellFilterSet.selectCells(filter, range);
                this.extractedMesh = SurfaceMeshWrapper2.fromSurfaceMesh(this.cellFilterSet);
            }

            // The snapshot is taken after building, so the next call compares against this filter.
            this.topologyCache.snapshot(filter);
            this.notifyEnd(true, true, false);
        }

        return this.extractedMesh;
    }

    // A bound of -1 stands for the first or last cell; other bounds are clamped to the cell count.
    @Override
    public void addCellRange(long start, long end) {
        long[] range = new long[2];
        long cellCount = this.mesh.getTopology().getNumCells();
        if (start == -1L) {
            range[0] = 0L;
        } else {
            range[0] = Math.min(cellCount, Math.max(0L, start));
        }

        if (end == -1L) {
            range[1] = cellCount;
        } else {
            range[1] = Math.min(cellCount, Math.max(0L, end));
        }

        // An inverted range becomes empty. With 100 cells, (80, 20) gives [0, 0], while (-1, 150)
        // gives [0, 100].
        if (range[0] > range[1]) {
            range[0] = 0L;
            range[1] = 0L;
        }

        // Ranges accumulate, but extraction and scalar mapping read only the first one.
        this.cellRanges.add(range);
        this.topologyCache.invalidate();
    }

    @Override
    public void clearCellRanges() {
        // Invalidates only when something was removed, so clearing an empty list keeps the cached
        // mesh.
        if (!this.cellRanges.isEmpty()) {
            this.cellRanges.clear();
            this.topologyCache.invalidate();
        }
    }
}
