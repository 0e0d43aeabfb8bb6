/*
 * Collects the facets of the volume cells that pass a filter and hands them to a recorder that
 * subclasses process in execute. selectCells wraps the filter so dead cells are dropped when the
 * topology has any. updateSelection then checks a timestamp cache: a topology or filter change
 * re-collects facets and calls execute, a geometry-only change calls rebuild, and no change does
 * nothing. Adding or clearing ranges invalidates that cache.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;

/**
 * helper to easily generate polygon cells to fill geometry caches
 */
public abstract  class VolumeCellSelector<Cell extends MiVolumeCell,Topology extends MiVolumeTopologyExplicitI<Cell>,Geometry extends MiGeometryI>
        extends GeometryCache2<Cell,Topology,Geometry> {


    public MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh;
    private VolumeCellMesh<Cell,Topology,Geometry> recorder;
    private ArrayList<long[]> ranges;

    public TimeStampCache cache;

    private CellRangeList collectFacets(MiCellFilterI cellFilter) {

        MiVolumeTopologyExplicitI topology = mesh.getTopology();

        long numCells = topology.getNumCells();

        CellRangeList cellRange = new CellRangeList(numCells);

        // The previous facet's array is passed back into getNodesIndexOfFacet on each call rather
        // than starting from null every time.
        long[] facetNodes = null;

        long start;

        long end;

        // With no ranges every cell is scanned; for example numCells 100 visits indices 0 to 99.
        if (ranges.isEmpty()) {
            start = 0;
            end = numCells;
        } else {
            // only the first range is used
            long[] range = ranges.get(0);
            start = range[0];
            end = range[1];
        }


        for (long meXcellIndex = start; meXcellIndex < end; meXcellIndex++) {


            // A null filter accepts every cell in the range.
            if (cellFilter == null || cellFilter.acceptCell(meXcellIndex)) {


                MiVolumeCell cell = (MiVolumeCell) topology.getCell(meXcellIndex);
                int numFacets = cell.getNumFacets();

                for (int j = 0; j < numFacets; j++) {


                    facetNodes = cell.getNodesIndexOfFacet(j, facetNodes);

                    // Each entry records the cell index, the facet number within that cell and the
                    // facet's node indices.
                    cellRange.add(meXcellIndex, j, facetNodes);

                }
            }
        }

        return cellRange;
    }
    public void addRange(long start, long end)
    {
        long[] bounds = new long[2];

        long numCells = mesh.getTopology().getNumCells();
        // -1 means unbounded; other values are clamped to [0, numCells]
        if (start == -1) {
            bounds[0] = 0;
        } else {

            // Example with numCells 50: start 70 clamps to 50, and start -5 becomes 0, the same as
            // -1.
            bounds[0] = Math.min(numCells, Math.max(0, start));
        }
        if (end == -1) {
            bounds[1] = numCells;
        } else {
            bounds[1] = Math.min(numCells, Math.max(0, end));
        }

        // an inverted range becomes empty
        if (bounds[0] > bounds[1]) {
            bounds[0] = 0;
            bounds[1] = 0;

        }
        ranges.add(bounds);
        cache.invalidate();

    }
    public void selectCells(MiCellFilterI cellFilter)
    {

        MiVolumeTopologyExplicitI topology = mesh.getTopology();

        MiCellFilterI filter = null;


        // Dead cells are wrapped out only when the topology reports them; otherwise the caller's
        // filter, possibly null, is used unchanged.
        if (topology.hasDeadCells()) {
            if (cellFilter == null) {
                filter = new TopologyCellFilter(topology);
            } else {
                filter = new LiveCellFilter2(cellFilter, topology);
            }
        }
        else
        {
            filter=cellFilter;
        }

        updateSelection(filter);

    }
    public abstract void rebuild();
    public void clearRanges() {
        // The cache is invalidated only when something was removed, so clearing an empty list
        // keeps the current selection.
        if (!ranges.isEmpty()) {
            ranges.clear();
            cache.invalidate();
        }
    }
    public VolumeCellSelector(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        super(mesh);
        this.mesh=mesh;

        // The cache is built from this mesh's topology and geometry, which updateSelection checks
        // for changes.
        this.cache=new TimeStampCache(mesh.getTopology(),mesh.getGeometry());
        this.recorder = new VolumeCellMesh<Cell,Topology,Geometry>(mesh);
        ranges=new ArrayList<>();
    }
    public abstract long execute(VolumeCellMesh<Cell,Topology,Geometry> mcRecorder);
    private void updateSelection(
            MiCellFilterI cellFilter)
    {

        // The order is notifyBegin, collect facets, load them into the recorder, execute, then
        // snapshot before notifyEnd, so the cache records the filter that was just built with.
        if (cache.isTopologyOrFilterChanged(cellFilter)) {
            this.notifyBegin(

                    true, true, false);

            CellRangeList facetCollection = collectFacets(cellFilter);
            this.recorder.loadCells(facetCollection);
            execute(this.recorder);
            cache.snapshot(cellFilter);
            this.notifyEnd(true, true, false);

        } else {

            // Only the geometry changed, so the collected facets are kept and just rebuild runs
            // before the new snapshot.
            if (cache.isGeometryChanged()) {

                this.notifyBegin(true, false, false);


                rebuild();

                cache.snapshot(cellFilter);

                this.notifyEnd(true, false, false);

            }
        }

    }
}
