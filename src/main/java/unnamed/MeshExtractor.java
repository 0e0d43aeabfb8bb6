/*
 * Extracts an unstructured surface from a structured IJK hexahedral mesh, limited by an optional
 * cell range and cell filter, and maps scalar and vector data onto it. extractCells picks the
 * range from the first configured range or the whole grid. A range one cell thick goes to
 * sweepPlane when checkEmpty is set. Any other range is swept by traversal, and each flagged cell
 * is passed to the subclass emit methods between surfaceMesh begin and end calls. Data calls all
 * go through extractData, which reuses results while the time stamps are unchanged. surfaceMesh
 * and traversal are not set here and must be assigned before extractCells.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class MeshExtractor<InputTopology extends MiTopologyIjk> extends CellRangeSelection<InputTopology> {

    /**
     * Null after construction; it must be assigned before ranges change, because onRangesChanged
     * calls it unguarded.
     */
    public TimeStampCache tracker;
    public long sliceSize;
    public MiCellFilterIjk cellFilter;
    public HexahedronCellVisitor traversal;
    public int numCellsI;
    public SurfaceMeshBase surfaceMesh;
    public DeadCellInfo deadCellInfo;

    /**
     * Range edits mark the tracker stale so that results depending on the old ranges are rebuilt.
     */
    @Override
    public void onRangesChanged() {
        tracker.invalidate();
    }

    public abstract void emitCellAt(byte cellInfo, int[] index);

    /**
     * Only per-cell data is accepted. The IJK set is wrapped with the grid dimensions so that it
     * can be read as an indexed set and routed through extractScalar. Any other binding throws
     * UnsupportedOperationException.
     */
    public MeXScalardSetI extractScalarPerCell(MiScalardSetIjk scalars) {
        if (scalars.getBinding() == DataBinding.PER_CELL) {
            int numCellsI = mesh.getTopology().getNumCellsI();
            int numCellsJ = mesh.getTopology().getNumCellsJ();
            int numCellsK = mesh.getTopology().getNumCellsK();
            FilteredScalarSet filteredData = new FilteredScalarSet(scalars, numCellsI, numCellsJ, numCellsK);
            return extractScalar(filteredData);
        }
        throw new UnsupportedOperationException(ArrayFactory.transformString(""));
    }

    public boolean acceptCell(int i, int j, int k) {
        return this.cellFilter.acceptCell(i, j, k);
    }

    /**
     * The target's keys pair the surface topology time stamp with the source time stamp. When both
     * match, nothing is refilled and no begin or end notification is sent. Keys are written only
     * after fillData returns, so if the fill throws, the next call tries again.
     */
    public <DataT, DataSet extends MiDataSetI> void extractData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> target) {
        if (target.hasKeys(surfaceMesh.getTopology().getTimeStamp(), source.getTimeStamp())) return;
        notifyBegin(false, false, true);
        this.surfaceMesh.fillData(source, target);
        target.setKeys(surfaceMesh.getTopology().getTimeStamp(), source.getTimeStamp());
        notifyEnd(false, false, true);
    }

    public MeshExtractor(MiMeshIjk<InputTopology> mesh) {
        super(mesh);
        this.mesh = mesh;
        this.tracker = null;
        this.cellFilter = null;
        this.traversal = null;
        this.deadCellInfo = null;
    }

    public abstract void reset();

    /**
     * The input set is adapted as a data source, and surfaceMesh supplies the target set matching
     * it and its binding. extractData then fills that set unless it is already current.
     */
    public MeXScalardSetI extractScalar(MiScalardSetI scalars) {
        ScalarFieldView adaptedSet = new ScalarFieldView(scalars);
        ScalarDataSetImpl extractedSet = surfaceMesh.getScalarSet(scalars, scalars.getBinding());
        extractData(adaptedSet, extractedSet);
        return extractedSet;
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
        return this.surfaceMesh;
    }

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurface(MiCellFilterIjk cellFilter, boolean checkEmpty);

    /**
     * Follows the same path as extractScalar, but for three-component vectors.
     */
    public MeXVec3dSetI extractVec3(MiVec3dSetI vectors) {
        Vec3dDataView adaptedSet = new Vec3dDataView(vectors);
        Vec3dDataSet extractedSet = surfaceMesh.getVec3Set(vectors, vectors.getBinding());
        extractData(adaptedSet, extractedSet);
        return extractedSet;
    }

    /**
     * Per-cell vectors only, wrapped with the grid dimensions; any other binding throws
     * UnsupportedOperationException.
     */
    public MeXVec3dSetI extractVec3PerCell(MiVec3dSetIjk vectors) {
        if (vectors.getBinding() == DataBinding.PER_CELL) {
            int numCellsI = mesh.getTopology().getNumCellsI();
            int numCellsJ = mesh.getTopology().getNumCellsJ();
            int numCellsK = mesh.getTopology().getNumCellsK();
            IndexedVec3Set adaptedData = new IndexedVec3Set(vectors, numCellsI, numCellsJ, numCellsK);
            return extractVec3(adaptedData);
        }
        throw new UnsupportedOperationException(MeshPoints.unscramble(""));
    }

    /**
     * Example: a 10 by 20 by 5 grid gives numCellsI 10, sliceSize 200 and cellCountAll 1000.
     */
    public void extractCells(MiCellFilterIjk cellFilter, StorageLayoutIJK storageLayout, boolean checkEmpty) {
        MiTopologyIjk topology = mesh.getTopology();
        numCellsI = topology.getNumCellsI();
        this.sliceSize = numCellsI * topology.getNumCellsJ();
        long cellCountAll = sliceSize * topology.getNumCellsK();
        IjkRange range;
        // Only the first configured range is used; with none, the range spans the whole grid.
        if (!ranges.isEmpty()) {
            range = ranges.get(0);
        } else {
            range = new IjkRange(numCellsI, topology.getNumCellsJ(), topology.getNumCellsK());
        }
        // firstEmptyAxis is asked only when checkEmpty is set, and -1 means no flat axis. A found
        // axis is mapped to I, J or K by ordinal.
        int axisFlat = (checkEmpty ? range.firstEmptyAxis() : -1);
        if (axisFlat != -1)
            sweepPlane(range, Dimension.values()[axisFlat], cellFilter);
        else {
            // A fresh DeadCellInfo is built per call from the filter and reset to the grid size
            // and storage layout. Its predicate then steers the traversal sweep.
            this.deadCellInfo = new DeadCellInfo(cellFilter);
            deadCellInfo.reset(numCellsI, topology.getNumCellsJ(), topology.getNumCellsK(), storageLayout);
            this.traversal.visitCells(range, cellCountAll, deadCellInfo.getPredicate());
            // Without an active predicate and over the whole grid no per-cell masking is needed
            if ((deadCellInfo.isEmpty() || !deadCellInfo.getPredicate().isActive()) && range.volume() == cellCountAll) {
                // The visitor's initializer opens a full build sized by the sweep's visited count.
                // Cells without the visited flag, or whose flags equal the unset value, are
                // dropped; the rest go to emitCellAt.
                IndexVisitor visitor = new IndexVisitor() {
                    public final HexahedronSweep sweep;

                    {
                        sweep = traversal.getSweep();
                        surfaceMesh.beginFullBuild(sweep.getVisitedCount());
                    }

                    @Override
                    public void visit(int[] ijk) {
                        byte cellInfo = sweep.getFlags(ijk);
                        if (!CellFlagGrid.isVisited(cellInfo)) return;
                        if (!CellFlagGrid.isUnsetValue(cellInfo)) {
                            emitCellAt(cellInfo, ijk);
                        }
                    }
                };
                range.forEachIndex(visitor, storageLayout);
            } else {
                // This visitor applies the predicate and range bounds to each cell's flags before
                // emitting through emitCellFlags.
                IndexVisitor visitor = new IndexVisitor() {
                    public final HexahedronSweep sweep;
                    private final boolean filtered;
                    private final CellPredicate predicate;
                    private final int[] lower;
                    public final byte[] masks = new byte[]{~(1 << 2), ~(1 << 3), ~(1 << 4), ~(1 << 5), ~(1 << 0), ~(1 << 1)};
                    private final int[] upper;

                    {
                        sweep = traversal.getSweep();
                        predicate = deadCellInfo.getPredicate();
                        filtered = predicate != null && predicate.isActive();

                        if (range.volume() < sweep.getCellCount()) {
                            lower = range.getLower();
                            upper = new int[3];
                            upper[0] = range.getUpper()[0] - 1;
                            upper[1] = range.getUpper()[1] - 1;
                            upper[2] = range.getUpper()[2] - 1;
                        } else {
                            upper = (lower = null);
                        }

                        surfaceMesh.beginBuild(sweep.getVisitedCount());
                    }

                    @Override
                    public void visit(int[] ijk) {
                        byte cellInfo = sweep.getFlags(ijk);
                        // The active predicate's flags are ANDed in first, so a cell it rejects
                        // can lose its visited bit and be skipped by the next check.
                        if (filtered) cellInfo &= predicate.flagsAt(ijk);
                        if (!CellFlagGrid.isVisited(cellInfo)) return;
                        if (lower != null) {
                            if (ijk[0] == lower[0]) cellInfo &= this.masks[0];
                            if (ijk[0] == upper[0]) cellInfo &= this.masks[1];

                            if (ijk[1] == lower[1]) cellInfo &= this.masks[2];
                            if (ijk[1] == upper[1]) cellInfo &= this.masks[3];

                            if (ijk[2] == lower[2]) cellInfo &= this.masks[4];
                            if (ijk[2] == upper[2]) cellInfo &= this.masks[5];
                        }
                        if (!CellFlagGrid.isUnsetValue(cellInfo)) {
                            emitCellFlags(cellInfo, ijk);
                        }
                    }
                };
                range.forEachIndex(visitor, storageLayout);
            }
            // Closes the build opened by whichever visitor ran.
            surfaceMesh.endBuild();
        }
    }

    public abstract void emitCellIndices(int[] ijk, byte shift);

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurfaceAll(MiCellFilterIjk cellFilter) {
        return buildSurface(cellFilter, false);
    }

    public abstract void emitCellFlags(byte sweepInfo, int[] ijk);

    // Emits the cells of a range that is one cell thick along the given dimension
    public void sweepPlane(IjkRange range, Dimension dimension, MiCellFilterIjk cellFilter) {
        // Walks the two in-plane axes of a range that is flat along the given dimension, emitting
        // each live, accepted cell with the dimension's bias.
        MiTopologyIjk topology = mesh.getTopology();
        int[] lower = range.getLower();
        int[] upper = range.getUpper();
        boolean hasDead = topology.hasDeadCells();
        boolean filtered = cellFilter != null;

        int[] position = new int[3];
        byte bias;
        int offsetInPlane;
        int countAlongAxis;
        int firstInPlane;
        int secondInPlane;
        // Per axis: the bias for emitCellIndices, the layer index taken from the range's lower
        // bound, the grid size along that axis for the bounds check, and the two axes to loop
        // over.
        switch (dimension) {
            case I:
                bias = 2;
                offsetInPlane = lower[Dimension.I.ordinal()];
                countAlongAxis = topology.getNumCellsI();
                firstInPlane = Dimension.J.ordinal();
                secondInPlane = Dimension.K.ordinal();
                break;
            case J:
                bias = 4;
                offsetInPlane = lower[Dimension.J.ordinal()];
                countAlongAxis = topology.getNumCellsJ();
                firstInPlane = Dimension.I.ordinal();
                secondInPlane = Dimension.K.ordinal();
                break;
            default:
                bias = 0;
                offsetInPlane = lower[Dimension.K.ordinal()];
                countAlongAxis = topology.getNumCellsK();
                firstInPlane = Dimension.I.ordinal();
                secondInPlane = Dimension.J.ordinal();
                break;
        }
        // Subclass state is reset before the build starts.
        reset();
        // The capacity is the product of the in-plane extents. For a plane flat along K with I 0
        // to 4 and J 0 to 3, that is 12 cells.
        int cells = (upper[firstInPlane] - lower[firstInPlane]) * (upper[secondInPlane] - lower[secondInPlane]);
        surfaceMesh.beginBuild(cells);
        // A layer outside the grid still gets a matching endBuild, so an empty surface is produced
        // rather than a half-open build.
        if (offsetInPlane < 0 || offsetInPlane >= countAlongAxis) {
            surfaceMesh.endBuild();
            return;
        }
        position[dimension.ordinal()] = offsetInPlane;
        for (position[firstInPlane] = lower[firstInPlane]; position[firstInPlane] < upper[firstInPlane]; position[firstInPlane]++)
            for (position[secondInPlane] = lower[secondInPlane]; position[secondInPlane] < upper[secondInPlane]; position[secondInPlane]++) {
                // The dead-cell test runs only when the topology reports dead cells, and the
                // filter only when one is given.
                if (hasDead ? !topology.isDead(position[0], position[1], position[2]) : true) {
                    if (filtered ? cellFilter.acceptCell(position[0], position[1], position[2]) : true)
                        emitCellIndices(position, bias);
                }
            }
        surfaceMesh.endBuild();
    }
}
