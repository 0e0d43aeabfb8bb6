/*
 * Extracts a surface mesh from an unstructured volume mesh and keeps it until the filter, the
 * index set or the threshold changes, as tracked by cellCache. Both extraction entry points follow
 * the same path. They advance timeStamps, pick an active filter that merges the topology's dead
 * cells with the caller's filter, and pass each accepted cell to the subclass's applyToCell. They
 * then set the extracted topology, build scaled geometry when the threshold is not 1.0, and record
 * the request in cellCache, all inside a notifyBegin/notifyEnd pair. When nothing but the
 * threshold may have changed, refreshSurfaceMesh does the smaller update. The wrap methods map
 * source data sets onto the extracted cells, copying values only when their stored key pair is
 * stale.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;

public abstract class CachedUnstructuredMesh<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends ExtractedVolumeMesh<Cell, Topology, Geometry> {
    /**
     * Source volume mesh, kept alongside the superclass copy; its topology gives the cell count
     * and its geometry feeds scaling.
     */
    public MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;
    /**
     * Stamp table advanced before each full re-extraction and handed to setExtractedTopology.
     */
    public TimeStampTable timeStamps;
    /**
     * Remembers the last filter, index range and threshold, so each request can tell whether the
     * extracted cells can be reused.
     */
    public IndexRangeFilter<Long> cellCache;

    /**
     * Called once per accepted cell index during extraction, with the current threshold as the
     * second argument.
     */
    public abstract void applyToCell(long index, double d);

    /**
     * Returns whatever was last extracted, without checking the cache or rebuilding.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh()
    {
        return extractedCells;
    }

    /**
     * Returns true when it rebuilt or rescaled the extracted mesh, and false when the cached
     * result already matches; callers record the new threshold only on true.
     */
    private boolean refreshSurfaceMesh(double threshold)
    {
        // With no filter or range in force, the topology is set again from the current stamps
        // without advancing them, and scaling is redone for the given threshold.
        if (cellCache.isAllCells()) {
            notifyBegin(true, true, false);
            setExtractedTopology(timeStamps);
            if (threshold != 1.0) {
                extractedCells.buildScaledMesh(mesh.getGeometry(), threshold);
            }
            notifyEnd(true, true, false);
        } else {
            //		Some filters are in place.  We check to see if the threshold has changed.  If so, we update.
            //		Otherwise we return the current extracted cell set.
            if (cellCache.thresholdChanged(threshold)) {
                notifyBegin(true, false, false);
                // Only the geometry is rescaled here, because the set of extracted cells stays
                // valid under an unchanged filter.
                extractedCells.rescaleGeometry(mesh.getGeometry(), threshold);
                notifyEnd(true, false, false);
            } else
                //		Nothing needed to be done, the cells have not changed.
            {
                // Returning false keeps the recorded threshold as it is.
                return false;
            }
        }
        return true;
    }

    /**
     * Re-extraction runs when the filter differs from the cached one or when cellCache reports
     * held indices; otherwise only the threshold path through refreshSurfaceMesh is taken.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getFilteredSurfaceMesh(double threshold, MiCellFilterI filter)
    {
        //	We first check if there was a filter.  If not, then we check the threshold.
        if (cellCache.filterChanged(filter) || cellCache.hasIndices()) {
            notifyBegin(true, true, false);
            // Advances the stamps before setExtractedTopology reads them below.
            timeStamps.next();

            // Dead cells without a caller filter use a TopologyCellFilter; with both, a
            // LiveCellFilter2 combines them; without dead cells the caller's filter, possibly
            // null, is used as is.
            MiCellFilterI activeFilter = null;
            MiTopologyExplicitI<?> topology = mesh.getTopology();
            if (topology.hasDeadCells()) {
                if (filter == null)
                    //			Only the dead zone filter is in place.  We use it instead.
                {
                    activeFilter = new TopologyCellFilter(topology);
                } else
                    //			There is a sub-filter.  
                {
                    activeFilter = new LiveCellFilter2(filter, topology);
                }
            } else {
                activeFilter = filter;
            }

            // A null active filter makes applyToCells visit every cell.
            applyToCells(threshold, activeFilter);
            setExtractedTopology(timeStamps);
            // At exactly 1.0 no scaled mesh is built.
            if (threshold != 1.0) {
                extractedCells.buildScaledMesh(mesh.getGeometry(), threshold);
            }
            // Stores the caller's filter, not activeFilter, so the next filterChanged check
            // compares like with like.
            cellCache.setThreshold(threshold, filter);

            notifyEnd(true, true, false);
        } else
            //		The filter is unchanged; we just check to see if the threshold changed.
        {
            // The filter is unchanged, so only a threshold change can require work.
            if (refreshSurfaceMesh(threshold)) {
                cellCache.setThreshold(threshold, filter);
            }
        }
        return extractedCells;
    }

    /**
     * Same flow as getFilteredSurfaceMesh, but only the listed cells are extracted, and a change
     * of index set also forces re-extraction.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMeshForCells(SortedSet<Long> indices, double threshold, MiCellFilterI filter)
    {
        //	First we check if there was a range.  If not, then we check the threshold.
        if (cellCache.filterChanged(filter) || cellCache.indicesChanged(indices)) {
            notifyBegin(true, true, false);
            timeStamps.next();

            //		Extract the surface mesh of the given cells.
            MiTopologyExplicitI<?> topology = mesh.getTopology();
            MiCellFilterI activeFilter = null;
            if (topology.hasDeadCells()) {
                if (filter == null)
                    //			Only the dead zone filter is in place.  We use it instead.
                {
                    activeFilter = new TopologyCellFilter(topology);
                } else
                    //			There is a sub-filter.  
                {
                    activeFilter = new LiveCellFilter2(filter, topology);
                }
            } else {
                activeFilter = filter;
            }

            // Indices are visited in ascending order; an index at or past the cell count is
            // skipped, so with 100 cells the set {5, 120} extracts only cell 5.
            for (long index : indices) {
                if (index < topology.getNumCells() && (activeFilter == null || activeFilter.acceptCell(index))) {
                    applyToCell(index, threshold);
                }
            }

            setExtractedTopology(timeStamps);
            if (threshold != 1.0) {
                extractedCells.buildScaledMesh(mesh.getGeometry(), threshold);
            }
            // Records the indices together with the threshold and filter, so an identical later
            // call takes the cheap path.
            this.cellCache.setIndexRange(indices, threshold, filter);

            notifyEnd(true, true, false);
        } else
            //		The filter and the indices are unchanged; we
            //		just check to see if the threshold changed.
        {
            if (refreshSurfaceMesh(threshold)) {
                this.cellCache.setIndexRange(indices, threshold, filter);
            }
        }
        return this.extractedCells;
    }

    /**
     * Wraps the source in a ScalarFieldView, fetches the matching derived set for its binding from
     * the extracted mesh, and refreshes that set's values when stale.
     */
    public MeXScalardSetI wrapScalarSet(final MiScalardSetI dataSet)
    {
        ScalarDataSetImpl derived;
        ScalarFieldView source = new ScalarFieldView(dataSet);
        // The binding passed in is the source's own, so the derived set follows the same node or
        // cell association.
        derived = extractedCells.getScalarSet(dataSet, dataSet.getBinding());
        updateDataSet(source, derived);
        return derived;
    }

    public MeXVec3dSetI wrapVec3dSet(final MiVec3dSetI dataSet)
    {
        Vec3dDataView source = new Vec3dDataView(dataSet);
        Vec3dDataSet derived = extractedCells.getVec3Set(dataSet, dataSet.getBinding());
        updateDataSet(source, derived);
        return derived;
    }

    /**
     * Copies source values onto the extracted cells only when the derived set's stored keys differ
     * from the current topology stamp and source stamp; matching keys skip the copy.
     */
    private <DataT, DataSet extends MiDataSetI> void updateDataSet(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> derived)
    {
        // A new extraction or a changed source stamp breaks the match and triggers a copy.
        if (!derived.hasKeys(extractedCells.getTopology().getTimeStamp(), source.getTimeStamp())) {
            notifyBegin(false, false, true);
            extractedCells.copyData(source, derived);
            ((AbstractDataSet) derived).setKeys(extractedCells.getTopology().getTimeStamp(), source.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }

    /**
     * Scans cell ids 0 to numCells-1 and applies size to every one the filter accepts; a null
     * filter accepts all, and zero cells means no calls.
     */
    public void applyToCells(double size, MiCellFilterI filter)
    {
        long numCells = mesh.getTopology().getNumCells();
        for (long i = 0; i < numCells; ++i) {
            if (filter == null || filter.acceptCell(i)) {
                applyToCell(i, size);
            }
        }
    }

    /**
     * Passes the mesh to the superclass and keeps its own reference.
     */
    public CachedUnstructuredMesh(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh)
    {
        super(mesh);
        this.mesh = mesh;
        // The cache is built from the source topology and geometry before any extraction request.
        cellCache = new IndexRangeFilter<Long>(mesh.getTopology(), mesh.getGeometry());
        timeStamps = new TimeStampTable();
    }
}
