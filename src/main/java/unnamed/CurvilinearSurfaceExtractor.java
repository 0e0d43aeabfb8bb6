/*
 * Extracts a surface from a curvilinear IJ surface mesh, optionally limited by a cell filter and
 * by a cell range, and keeps the result until rangeTracker reports a change. addCellRange clamps
 * and stores a range and calls rangeTracker.invalidate(), and clearCellRanges does the same when
 * it removes anything. extractSurface rebuilds only on a reported change, then snapshots the
 * filter. extractScalar points one shared scalar view at the data, using the same first range.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

public class CurvilinearSurfaceExtractor<Topology extends MiTopologyIj, Geometry extends MiGeometryIj> extends CellExtractor2 {
    // Refined mesh (entire or partial extraction of MiSurfaceMeshCurvilinear)
    private CurvilinearMesh<Topology, Geometry> filteredMesh;

    // Extracted mesh (rebuilt upon extract call)
    private MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extracted;

    // subextracts
    private ScalarDataSetView scalarExtractor;
    private MiSurfaceMeshCurvilinear<Topology, Geometry> surface;
    /**
     * Built from the surface's topology and geometry; it decides whether extractSurface must
     * rebuild.
     */
    public TimeStampCache rangeTracker;
    /* ===========================================================================================================================*/
    /*                                                 Specification of which cells to extract                                    */
    /* ===========================================================================================================================*/

    private ArrayList<long[]> cellRanges = new ArrayList<>();

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(MiCellFilterIj filter) {
        // When no change is reported, the previously built extract is returned as is.
        if (rangeTracker.isGeometryOrFilterChanged(filter)) {
            notifyBegin(true, true, false);

            long[] range = cellRanges.isEmpty() ? null : cellRanges.get(0); // Only the first range is used

            // Only this case wraps the source surface directly; any filter or range goes through
            // filteredMesh.refresh first.
            if (filter == null && range == null) {
                // No filter and no range: the original surface is wrapped directly.
                extracted = SurfaceMeshWrapper2.fromCurvilinearMesh(surface);

            } else {
                // Load (refresh) the mesh, based on the filter and range restrictions.
                filteredMesh.refresh(filter, range);
                extracted = SurfaceMeshWrapper2.fromCurvilinearMesh(filteredMesh);
            }

            // Snapshotting after the rebuild makes the next call compare against the filter just
            // used.
            rangeTracker.snapshot(filter);
            notifyEnd(true, true, false);
        }

        // If range or filter didn't change, we can avoid doing anything since we already have the correct mesh extract.
        return extracted;
    }

    @Override
    public void addCellRange(long minI, long minJ, long maxI, long maxJ) {
        // Stored as [minI, maxI, minJ, maxJ], which differs from the argument order (minI, minJ,
        // maxI, maxJ).
        long[] cellRange = new long[4];

        long rangeMaxI = surface.getTopology().getNumCellsI();
        long rangeMaxJ = surface.getTopology().getNumCellsJ();

        // -1 means unbounded on that side; any other value is clamped to [0, numCells]. With 10
        // cells along I, minI -5 gives 0 and maxI 25 gives 10.
        if (minI == -1) {
            cellRange[0] = 0;
        } else {
            cellRange[0] = Math.min(rangeMaxI, Math.max(0, minI));
        }

        if (maxI == -1) {
            cellRange[1] = rangeMaxI;
        } else {
            cellRange[1] = Math.min(rangeMaxI, Math.max(0, maxI));
        }

        if (minJ == -1) {
            cellRange[2] = 0;
        } else {
            cellRange[2] = Math.min(rangeMaxJ, Math.max(0, minJ));
        }

        if (maxJ == -1) {
            cellRange[3] = rangeMaxJ;
        } else {
            cellRange[3] = Math.min(rangeMaxJ, Math.max(0, maxJ));
        }

        if (cellRange[0] > cellRange[1]) {
            cellRange[0] = 0;
            cellRange[1] = 0;
        }

        if (cellRange[2] > cellRange[3]) {
            cellRange[2] = 0;
            cellRange[3] = 0;
        }

        // Ranges accumulate, but extractSurface and extractScalar read only index 0, so a later
        // range has no effect until clearCellRanges runs.
        cellRanges.add(cellRange);
        rangeTracker.invalidate();
    }

    @Override
    public void clearCellRanges() {
        // Invalidating only when something is removed keeps the cached extract when the list was
        // already empty.
        if (!cellRanges.isEmpty()) {
            cellRanges.clear();
            rangeTracker.invalidate();
        }
    }

    public CurvilinearSurfaceExtractor(MiSurfaceMeshCurvilinear<Topology, Geometry> surface) {
        this.rangeTracker = new TimeStampCache(surface.getTopology(), surface.getGeometry());
        this.filteredMesh = new CurvilinearMesh<>(surface);
        this.extracted = null;
        this.scalarExtractor = new ScalarDataSetView(null, surface.getTopology());
        this.surface = surface;
    }

    @Override
    public MeXScalardSetI extractScalar(MiScalardSetIj data) {
        // Reads the same first range as extractSurface.
        long[] range = cellRanges.isEmpty() ? null : cellRanges.get(0);
        scalarExtractor.setSource(data, range);
        // The same view object is returned each time, so this call retargets any view handed out
        // earlier.
        return scalarExtractor;
    }
}
