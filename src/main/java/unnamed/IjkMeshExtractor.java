/*
 * Extracts an unstructured surface mesh from an IJK mesh and then maps scalar or vector data sets
 * onto that mesh. extractCellSelection works from an explicit list of cells. extractByValue either
 * rebuilds the mesh through processCells or only rewrites the coordinates of existing cells
 * through collectCellValues. Subclasses supply the mesh-specific steps through the abstract hooks:
 * creating, preparing and rewriting cells, the geometry and the storage layout used for traversal.
 * A cache remembers what the last extraction was built from, so later calls can skip work. An
 * extract method must run before any data set is wrapped, because wrapping reads extractedMesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;
import java.util.TreeSet;

public abstract class IjkMeshExtractor<InputTopology extends MiTopologyIjk, InputGeometry extends MiGeometry> extends CellRangeSelection<InputTopology> {
    /**
     * topology and geometry are assigned at the start of each extract call and then read by
     * collectCells, collectCellValues and the subclass hooks. They stay null until the first
     * extraction.
     */
    public InputTopology topology = null;
    public InputGeometry geometry = null;
    public SurfaceMeshBase extractedMesh = null;
    /**
     * Null means there is no explicit selection: extractByValue clears it, and collectCells sets
     * it to null when no cell ids are given. A TreeSet keeps the cells in IjkIndex order and drops
     * duplicates, which fixes the output numbering used in collectCellValues.
     */
    public SortedSet<IjkIndex> selectedCells = null;
    /**
     * Records the inputs of the last extraction. It is reset whenever the ranges change, so an
     * extraction never reuses a result built for different ranges.
     */
    public final ThresholdIndexFilter<IjkIndex> cache = new ThresholdIndexFilter<IjkIndex>();
    public abstract void addCell(int i, int j, int k, long outIndex);
    public abstract void addCellValue(int i, int j, int k, long index, double shrinkFactor);
    public abstract void rewriteCell(int i, int j, int k, int cellNum, double shrinkFactor);
    public abstract void applyCellValue(int i, int j, int k, long index, double shrinkFactor);
    public abstract void applyCell(int i, int j, int k, long newIndex);
    public abstract InputGeometry createGeometry();
    public abstract void processCells(double shrinkFactor, MiCellFilterIjk filter);
    public abstract StorageLayoutIJK getStorageLayout();
    public abstract void prepareCells(double shrinkFactor, MiCellFilterIjk filter);

    public IjkMeshExtractor(MiMeshIjk<InputTopology> mesh) {
        super(mesh);
    }
    
    @Override
    public void onRangesChanged() {
        cache.reset();
    }
    
    /**
     * Needs a prior extraction. The extracted mesh supplies a scalar set for this source and
     * binding, and applyDataSet refills that set only when its stored time-stamp keys are out of
     * date.
     */
    public MeXScalardSetI wrapScalarSet(MiScalardSetI scalarSet) {
        if (extractedMesh == null) {
            throw new UnsupportedOperationException(MeshPoints.unscramble(""));
        }
        ScalarFieldView view = new ScalarFieldView(scalarSet);
        ScalarDataSetImpl dataSet = extractedMesh.getScalarSet(scalarSet, scalarSet.getBinding());
        applyDataSet(view, dataSet);
        return dataSet;
    }

    public MeXVec3dSetI wrapVectorSet(MiVec3dSetI vec3Set) {
        if (extractedMesh == null) {
            throw new UnsupportedOperationException(MeshPoints.unscramble(""));
        }
        Vec3dDataView view = new Vec3dDataView(vec3Set);
        Vec3dDataSet dataSet = extractedMesh.getVec3Set(vec3Set, vec3Set.getBinding());
        applyDataSet(view, dataSet);
        return dataSet;
    }

    /**
     * Accepts only per-cell data. The data is wrapped together with the mesh's I, J and K cell
     * counts and then goes through wrapScalarSet.
     */
    public MeXScalardSetI extractPerCellScalars(MiScalardSetIjk original) {
        if (original.getBinding() != DataBinding.PER_CELL) {
            throw new UnsupportedOperationException(MeshPoints.unscramble(""));
        }
        int sizeI = mesh.getTopology().getNumCellsI();
        int sizeJ = mesh.getTopology().getNumCellsJ();
        int sizeK = mesh.getTopology().getNumCellsK();
        FilteredScalarSet fss = new FilteredScalarSet(original, sizeI, sizeJ, sizeK);
        return wrapScalarSet(fss);
    }
    /**
     * Follows the same path as extractPerCellScalars, but for three-component data.
     */
    public MeXVec3dSetI extractPerCellVectors(MiVec3dSetIjk original) {
        if (original.getBinding() != DataBinding.PER_CELL) {
            throw new UnsupportedOperationException(MeshPoints.unscramble(""));
        }
        int m = mesh.getTopology().getNumCellsI();
        int n = mesh.getTopology().getNumCellsJ();
        int p = mesh.getTopology().getNumCellsK();
        IndexedVec3Set v3s = new IndexedVec3Set(original, m, n, p);
        return wrapVectorSet(v3s);
    }

    // cellIds holds (i, j, k) triplets; keeps the live, accepted cells inside the first range
    private void collectCells(int[] cellIds, MiCellFilterIjk filter) {
        if (cellIds == null) {
            selectedCells = null;
        } else {
            int numCells = cellIds.length / 3;
            if (selectedCells == null) {
                selectedCells = new TreeSet<IjkIndex>();
            } else {
                selectedCells.clear();
            }
            boolean hasDead = topology.hasDeadCells();
            boolean hasFilter = filter != null;
            IjkRange range;
            if (ranges.isEmpty()) {
                range = new IjkRange(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
            } else {
                range = ranges.get(0);
            }
            // i steps through the flat array three entries per cell, while n counts cells.
            for (int i = 0, n = 0; n < numCells; n++) {
                int ci = cellIds[i++];
                int cj = cellIds[i++];
                int ck = cellIds[i++];
                if ((!hasDead || !topology.isDead(ci, cj, ck)) && (!hasFilter || filter.acceptCell(ci, cj, ck))) {
                    if (range.contains(ci, cj, ck)) {
                        IjkIndex ijkIndex = new IjkIndex(ci, cj, ck);
                        selectedCells.add(ijkIndex);
                    }
                }
            }
        }
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtractedMesh() {
        return extractedMesh;
    }
    /**
     * The keys pair the extracted topology's time stamp with the source's time stamp. fillData and
     * the begin and end notifications run only when one of them differs from what the view last
     * stored, so wrapping unchanged data again costs only one key check.
     */
    private <DataT, DataSet extends MiDataSetI> void applyDataSet(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> dataView) {
        boolean outdated = !dataView.hasKeys(extractedMesh.getTopology().getTimeStamp(), source.getTimeStamp());
        if (outdated) {
            notifyBegin(false, false, true);
            extractedMesh.fillData(source, dataView);
            dataView.setKeys(extractedMesh.getTopology().getTimeStamp(), source.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }
    /**
     * Stores the mesh topology and a new geometry from createGeometry in the fields the hooks
     * read, then builds the cell set. A null set, from null cellsIds, hands the work to
     * extractByValue. Otherwise the subclass prepares the cells and the cache records this
     * selection. In both cases the shared extractedMesh field is returned.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCellSelection(int[] cellsIds, double shrinkFactor, MiCellFilterIjk filter) {
        MiTopologyIjk topology = mesh.getTopology();
        MiGeometry geometry = createGeometry();
        this.topology = (InputTopology) topology;
        this.geometry = (InputGeometry) geometry;
        collectCells(cellsIds, filter);
        if (selectedCells == null) {
            return extractByValue(shrinkFactor, filter);
        } else {
            notifyBegin(true, true, false);
            prepareCells(shrinkFactor, filter);
            cache.init(topology, geometry, selectedCells, shrinkFactor, filter);
            notifyEnd(true, true, false);
        }
        return extractedMesh;
    }
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractByValue(double shrinkFactor, MiCellFilterIjk filter) {
        MiTopologyIjk topology = mesh.getTopology();
        MiGeometry geometry = createGeometry();
        this.topology = (InputTopology) topology;
        this.geometry = (InputGeometry) geometry;
        // Both change checks run before selectedCells is cleared and before any rebuild, so they
        // compare against the cache left by the previous call.
        boolean topologyChanged = cache.isChanged(topology, filter);
        boolean geomChanged = cache.isGeometryChanged(geometry);
        selectedCells = null;
        // A full rebuild happens when the topology or filter changed, when cache.hasIndices() is
        // true, or when the shrink factor changed and the cache reports it as degenerate. Because
        // && binds tighter than ||, the last two tests form one pair. A change to the geometry or
        // the shrink factor alone only rewrites the existing cells. If nothing changed, the
        // previous mesh is returned untouched.
        if (topologyChanged || cache.hasIndices() || cache.thresholdChanged(shrinkFactor) && cache.isDegenerate(shrinkFactor)) {
            notifyBegin(true, true, false);
            processCells(shrinkFactor, filter);
            cache.initThreshold(topology, geometry, shrinkFactor, filter);
            notifyEnd(true, true, false);
        } else if (geomChanged || cache.thresholdChanged(shrinkFactor)) {
            // topologyChanged is always false in this branch, since a true value takes the first
            // branch, so the second flag passed is false.
            notifyBegin(true, topologyChanged, false);
            collectCellValues(shrinkFactor, filter);
            cache.initThreshold(topology, geometry, shrinkFactor, filter);
            notifyEnd(true, topologyChanged, false);
        }
        return extractedMesh;
    }
    /**
     * Passes each visited cell to rewriteCell with a running index that starts at 0. For an
     * explicit selection, cells are visited in set order; otherwise the first range, or the whole
     * grid, is traversed in the storage layout's order. The index counts only cells that are
     * visited and accepted, so skipped cells leave no gaps in the numbering.
     */
    public void collectCellValues(final double shrinkFactor, MiCellFilterIjk filter) {
        int index;
        if (selectedCells == null) {
            IjkRange range;
            if (ranges.isEmpty()) {
                range = new IjkRange(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
            } else {
                range = ranges.get(0);
            }
            // With no filter and no dead cells, every cell in the range qualifies, so a plain
            // counting visitor skips the per-cell checks.
            if (filter == null && !topology.hasDeadCells()) {
                IndexVisitor visitor = new IndexVisitor() {
                    public int index = 0;

                    @Override
                    public void visit(int[] table) {
                        rewriteCell(table[0], table[1], table[2], index, shrinkFactor);
                        ++index;
                    }
                };
                range.forEachIndex(visitor, getStorageLayout());
            } else {
                // skips dead cells and cells rejected by the filter
                FilteredIndexVisitor visitor = new FilteredIndexVisitor(shrinkFactor) {
                    private final boolean hasDead;
                    private final boolean hasFilter;
                    private final MiCellFilterIjk cellFilter;

                    {
                        this.cellFilter = filter;
                        this.hasFilter = filter != null;
                        hasDead = topology.hasDeadCells();
                    }

                    @Override
                    public void visit(int[] table) {
                        if ((!hasDead || !topology.isDead(table[0], table[1], table[2])) && (!hasFilter || cellFilter.acceptCell(table[0], table[1], table[2]))) {
                            // Only accepted cells reach the base visit, which is where the index
                            // advances.
                            super.visit(table);
                        }
                    }
                };
                range.forEachIndex(visitor, getStorageLayout());
            }
        } else {
            index = 0;
            for (IjkIndex idx : selectedCells) {
                rewriteCell(idx.iIndex, idx.jIndex, idx.kIndex, index, shrinkFactor);
                ++index;
            }
        }
        ((PointGeometry) extractedMesh.getGeometry()).invalidate();
    }

    // Updates the cells it visits, numbering them in visiting order
    public class FilteredIndexVisitor implements IndexVisitor {
        public int index = 0;
        public final double factor;

        public FilteredIndexVisitor(double factor) {
            this.factor = factor;
        }

        @Override
        public void visit(int[] ijk) {
            rewriteCell(ijk[0], ijk[1], ijk[2], index, factor);
            ++index;
        }
    }
}
