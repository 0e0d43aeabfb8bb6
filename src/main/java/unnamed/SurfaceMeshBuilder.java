/*
 * Builds an unstructured surface mesh from cells of an IJ mesh: either every cell in the first
 * index range (the whole grid when no range is set) or an explicit cell list, shrinking each cell
 * toward its center by a factor. Subclasses supply cell filling, full extraction, rebuild and
 * per-list computation. This class picks which of them to run by comparing topology, geometry,
 * cell selection and shrink factor against the ThresholdIndexFilter cache. Dead cells and cells
 * rejected by the optional filter are skipped. Data sets are filled onto the surface mesh
 * afterwards and refreshed only when time-stamp keys change.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class SurfaceMeshBuilder<InputTopology extends MiTopologyIj, InputGeometry extends MiGeometry> extends CellRangeSelector<InputTopology>
{
    /**
     * Holds what the last extraction was built from; every decision about rerunning extraction
     * below compares against it.
     */
    public final ThresholdIndexFilter<LongPair2> cache = new ThresholdIndexFilter<LongPair2>();

    /**
     * Null selects whole-range extraction; otherwise holds the cells chosen by extractFromCells,
     * whose iteration order fixes the surface cell numbering.
     */
    public SortedSet<LongPair2> selectedCells = null;

    /**
     * Set from the mesh at the start of each extraction; collectCells and extractSurface read it.
     */
    public InputTopology topology = null;

    public InputGeometry geometry = null;

    public ExplicitSurfaceMesh surfaceMesh;

    @Override
    public void onRangesChanged() {
        cache.reset();
    }

    public SurfaceMeshBuilder(MiMeshIj<InputTopology> mesh) {
        super(mesh);
        surfaceMesh = null;
    }

    /**
     * cells holds flat pairs i0, j0, i1, j1, ...; {3,5,7,1} gives cells (3,5) and (7,1), and an
     * odd trailing value is ignored. A null array switches back to whole-range mode, and only the
     * first range box is applied.
     */
    private void collectCells(long[] cells, MiCellFilterIj filter) {
        if (cells == null) {
            selectedCells = null;
        }
        else {
            int nCells = cells.length / 2;
            if (selectedCells == null) {
                selectedCells = new TreeSet<LongPair2>();
            }
            else {
                selectedCells.clear();
            }
            boolean filterDead = topology.hasDeadCells();
            boolean doFilter = (filter != null);
            IndexBox box;
            if (ranges.isEmpty()) {
                box = new IndexBox(topology.getNumCellsI(), topology.getNumCellsJ());
            }
            else {
                box = ranges.get(0);
            }
            for (int i = 0, index = 0; i < nCells; ++i) {
                long iCell = cells[index];
                long jCell = cells[++index];
                ++index;
                if (filterDead && topology.isDead(iCell, jCell)) {
                    continue;
                }
                if (doFilter && !filter.acceptCell(iCell, jCell)) {
                    continue;
                }
                if (!box.contains(iCell, jCell)) {
                    continue;
                }
                LongPair2 key = new LongPair2(iCell, jCell);
                selectedCells.add(key);
            }
        }
    }


    /**
     * Per-cell path: refills output through fillCellData only when its keys differ from the
     * surface topology's and the input's time stamps, inside one begin/end notification.
     */
    private <DataT,DataSet extends MiDataSetI> void updateData(
            DataSource<DataT,DataSet> input,
            IndexedDataSet<DataT> output)
    {
        if( ! output.hasKeys(
                surfaceMesh.getTopology().getTimeStamp(),
                input.getTimeStamp()))
        {
            notifyBegin(false, false, true);
            surfaceMesh.fillCellData(input, output);
            output.setKeys(
                    surfaceMesh.getTopology().getTimeStamp(),
                    input.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }



    public abstract InputGeometry getGeometry();

    public abstract void fillCell(long i, long j, long k);
    public abstract void fillCellValue(long i, long j, long k, double shrinkFactor);
    public abstract void removeCell(long i, long j, long k);


    /**
     * Uses the same stamp check as updateData but fills through fillData; createScalarSet and
     * createVectorSet both use it for data not bound per cell.
     */
    private <DataT,DataSet extends MiDataSetIj> void updateVectorData(
            AbstractDataSetWrapper<DataT, DataSet> input, IndexedDataSet<DataT> output)
    {
        if( ! output.hasKeys(
                surfaceMesh.getTopology().getTimeStamp(),
                input.getTimeStamp()))
        {
            notifyBegin(false, false, true);
            surfaceMesh.fillData(input,output);
            output.setKeys(
                    surfaceMesh.getTopology().getTimeStamp(),
                    input.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }
    /**
     * Extraction and ouput
     */
    public abstract void extract(double shrinkFactor, MiCellFilterIj filter);

    /**
     * Numbers the filled cells 0, 1, 2, ... in visiting order, so skipped cells leave no gaps in
     * the numbering.
     */
    public void extractSurface(final double shrinkFactor, final MiCellFilterIj filter) {
        if (selectedCells == null) {
            IndexBox box;
            if (ranges.isEmpty()) {
                box = new IndexBox(topology.getNumCellsI(), topology.getNumCellsJ());
            }
            else {
                box = ranges.get(0);
            }
            // With no filter and no dead cells every index in the box is filled, so the per-cell
            // checks of the other branch are not needed.
            if (filter == null && ! topology.hasDeadCells()) {
                IndexVisitor visitor = new IndexVisitor() {
                    public int index = 0;
                    public final double factor = shrinkFactor;

                    @Override
                    public void visit(long[] indices) {
                        fillCellAt(indices[0], indices[1], index, factor);
                        ++index;
                    }
                };
                box.forEachIndex(visitor, StorageLayoutIJ.UNKNOWN);
            }
            else {
                SurfaceCellVisitor visitor = new SurfaceCellVisitor(shrinkFactor) {
                    private final MiCellFilterIj cellFilter = filter;
                    private final boolean checkFilter = (filter != null);
                    private final boolean checkDead = topology.hasDeadCells();

                    @Override
                    public void visit(long[] indices) {
                        if (checkDead && topology.isDead(indices[0], indices[1])) {
                            return;
                        }
                        if (checkFilter && !cellFilter.acceptCell(indices[0], indices[1])) {
                            return;
                        }
                        super.visit(indices);
                    }
                };
                box.forEachIndex(visitor, StorageLayoutIJ.UNKNOWN);
            }
        }
        else {
            // For an explicit list, cells are filled in the set's order with the same dense
            // numbering.
            int index = 0;
            for (Iterator<LongPair2> i = selectedCells.iterator(); i.hasNext(); ++index) {
                LongPair2 key = i.next();
                fillCellAt(key.major, key.minor, index, shrinkFactor);
            }
        }
        // The cast requires the surface geometry to be a GeometryBounds; it is invalidated because
        // its points were just rewritten.
        GeometryBounds surfaceGeometry = (GeometryBounds) surfaceMesh.getGeometry();
        surfaceGeometry.invalidate();
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurfaceMesh(double shrinkFactor, MiCellFilterIj filter) {
        MiTopologyIj pTopology = mesh.getTopology();
        MiGeometry geometry = getGeometry();
        // These casts are unchecked, so the mesh's topology and geometry must really be
        // InputTopology and InputGeometry.
        topology = (InputTopology) pTopology;
        this.geometry = (InputGeometry) geometry;
        // Both change tests run before the cache is re-initialised below, so they compare against
        // the previous extraction.
        boolean topologyChanged = cache.isTopologyChanged(pTopology, filter);
        boolean geometryChanged = cache.isGeometryChanged(geometry);
        // Forces whole-range mode; otherwise extractSurface would reuse a list left over from
        // extractFromCells.
        selectedCells = null;
        // Runs a full extraction when the topology or filter changed, when cache.hasIndices() is
        // true, or when the shrink factor changed to a degenerate value. Otherwise a changed
        // factor only redoes the cell shapes, and a geometry change alone calls rebuild.
        if (topologyChanged || cache.hasIndices() || (cache.thresholdChanged(shrinkFactor) && cache.isDegenerate(shrinkFactor))) {
            notifyBegin(true, true, false);
            extract(shrinkFactor, filter);
            cache.initThreshold(pTopology, geometry, shrinkFactor, filter);
            notifyEnd(true, true, false);
        }
        else if(geometryChanged || cache.thresholdChanged(shrinkFactor))
        {
            // topologyChanged is always false here, because a true value takes the first branch,
            // so the topology flag is never raised.
            notifyBegin(true, topologyChanged, false);
            if(cache.thresholdChanged(shrinkFactor))
            {
                extractSurface(shrinkFactor, filter);
            }
            else
            {
                rebuild();
            }
            cache.initThreshold(pTopology,geometry,shrinkFactor, filter);
            notifyEnd(true,topologyChanged, false);
        }
        // When nothing changed, the existing surface mesh is returned untouched.
        return surfaceMesh;
    }

    public abstract void rebuild();

    public MeXScalardSetI createScalarSet(MiScalardSetIj data)  {
        if(surfaceMesh == null)
        {
            // surfaceMesh must already be set before any data can be attached.
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
        }
        ScalarDataSetImpl scalarSet = null;
        if(data.getBinding() == DataBinding.PER_CELL) {
            long numCellsI = mesh.getTopology().getNumCellsI();
            long numCellsJ = mesh.getTopology().getNumCellsJ();
            final ScalarSetView view = new ScalarSetView(data,numCellsI,numCellsJ);
            ScalarFieldView wrapper = new ScalarFieldView(view);
            scalarSet = surfaceMesh.getScalarSet(view, view.getBinding());
            updateData(wrapper,scalarSet);
            return scalarSet;
        }
        else {
            ScalarSetAccessor accessor = new ScalarSetAccessor(data);
            scalarSet = surfaceMesh.getScalarSet(data, data.getBinding());
            updateVectorData(accessor,scalarSet);
        }
        return scalarSet;
    }

    public abstract void computeAt(double shrinkFactor);
    public abstract void setNodeValue(long i, long j, long k, double shrinkFactor);

    public MeXVec3dSetI createVectorSet(final MiVec3dSetIj data) {
        // Mirrors createScalarSet for three-component data.
        if(surfaceMesh == null) {
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
        }
        Vec3dDataSet vec3Set = null;
        if(data.getBinding() == DataBinding.PER_CELL) {
            long numCellsI = mesh.getTopology().getNumCellsI();
            long numCellsJ = mesh.getTopology().getNumCellsJ();
            final Vec3SetView view = new Vec3SetView(data, numCellsI, numCellsJ);
            Vec3dDataView wrapper = new Vec3dDataView(view);
            vec3Set = surfaceMesh.getVec3Set(view, view.getBinding());
            updateData(wrapper,vec3Set);
            return vec3Set;
        }
        else {
            Vec3SetAccessor accessor = new Vec3SetAccessor(data);
            vec3Set = surfaceMesh.getVec3Set(data, data.getBinding());
            updateVectorData(accessor, vec3Set);
        }
        return vec3Set;
    }


    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
        return surfaceMesh;
    }

    /**
     * Extract a surface from the cell at the given indices.
     * @param cells cells of interest
     * @param shrinkFactor factor by which each cell shrinks toward its center
     * @param filter optional cell filter
     * @return the extracted mesh
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractFromCells(
            long cells[], double shrinkFactor, MiCellFilterIj filter
    ) {
        MiTopologyIj pTopology = mesh.getTopology();
        MiGeometry geometry = getGeometry();
        topology = (InputTopology) pTopology;
        this.geometry = (InputGeometry) geometry;
        collectCells(cells, filter);
        // A null cells array leaves selectedCells null and falls back to whole-range extraction.
        if (selectedCells == null) {
            return extractSurfaceMesh(shrinkFactor, filter);
        }
        boolean topologyChanged = cache.isTopologyChanged(topology, filter);
        boolean geometryChanged = cache.isGeometryChanged(geometry);
        // Unlike extractSurfaceMesh, a topology change alone does not force computeAt here; only a
        // changed cell set, or a shrink factor that changed and is degenerate, does.
        if ( cache.indicesChanged(selectedCells) ||
               ( cache.thresholdChanged(shrinkFactor) &&
                  cache.isDegenerate(shrinkFactor)))
        {
            notifyBegin(true, true, false);
            computeAt(shrinkFactor);
            cache.init(topology, geometry, selectedCells, shrinkFactor, filter);
            notifyEnd(true, true, false);
        }
        else if(  geometryChanged || topologyChanged ||
                cache.thresholdChanged(shrinkFactor) )
        {
            // Shape work is needed only when geometry or the shrink factor changed; a
            // topology-only change just renumbers the input cell ids.
            boolean surfaceChanged = geometryChanged || cache.thresholdChanged(shrinkFactor);
            notifyBegin(surfaceChanged, topologyChanged, false);
            if(topologyChanged)
            {
                // This local name shadows the topology field; this.topology below still reads the
                // input mesh.
                FiveNodeCellList topology = (FiveNodeCellList)surfaceMesh.getTopology();
                long indices[] = topology.getInputCellIds();
                long numCellsI = this.topology.getNumCellsI();
                int i=0;
                for (Iterator<LongPair2> it = selectedCells.iterator(); it.hasNext(); ) {
                    LongPair2 n =  it.next();
                    // The flat id is i + j*numCellsI in set order; with 10 cells in I, cell (3,2)
                    // becomes 23. The array must already hold at least as many entries as
                    // selectedCells.
                    indices[i++] = n.major+n.minor*numCellsI;
                }
            }
            if(surfaceChanged)
            {
                if(cache.thresholdChanged(shrinkFactor))
                {
                    extractSurface(shrinkFactor,filter);
                }
                else
                {
                    rebuild();
                }
            }
            // The new state is recorded only after the work is done, for the next call's
            // comparisons.
            cache.init(topology,geometry,selectedCells,shrinkFactor,filter);
            notifyEnd(surfaceChanged, topologyChanged, false);
        }
        return surfaceMesh;
    }


    /**
     * n is the surface cell number assigned by the caller's running counter.
     */
    public abstract void fillCellAt(long i, long j, int n, double shrinkFactor);

    // Fills the cells it visits, numbering them in visiting order
    public class SurfaceCellVisitor implements IndexVisitor {
        /**
         * Counts only the cells actually filled.
         */
        public int index = 0;
        public final double factor;

        public SurfaceCellVisitor(double factor) {
            this.factor = factor;
        }

        @Override
        public void visit(long[] indices) {
            fillCellAt(indices[0], indices[1], index, factor);
            ++index;
        }
    }
}
