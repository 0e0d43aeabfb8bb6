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
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.HashMap;

/**
 * Base class for extractors that build a line mesh from the cells of an IJK mesh.
 */
public abstract class AbstractCellExtractor<InputTopology extends MiTopologyIjk> 
    extends CellRangeSelection<InputTopology>
{
    /**
     * Construct an extractor for the specified mesh.
     * @param mesh source mesh
     */
    public AbstractCellExtractor(MiMeshIjk<InputTopology> mesh)
    {
        super(mesh);
        cache = new TimeStampTracker();
        cellFilter = null;
        edgeCounts = null;
        cellStorage = null;
        faceMask = 0;
    }

    /**
     * Get the extracted line mesh
     * @return line mesh
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLineMesh() { return lineMesh; }
    
    /**
     * Build the line mesh for the cells accepted by the filter.
     * @param filter filter selecting the cells of the input mesh
     * @return constructed mesh which is referenced but not owned by the extractor
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildMesh(final MiCellFilterIjk filter);

    public void extract(final MiCellFilterIjk filter)
    {
        MiTopologyIjk topology = mesh.getTopology();
        numCellsI = topology.getNumCellsI();
        final int sizeJ = topology.getNumCellsJ();
        final int sizeK = topology.getNumCellsK();
        planeCellCount = numCellsI * sizeJ;
        final long volume = planeCellCount * topology.getNumCellsK();

        // if no range specified apply filter to all cells
        final IjkRange range = !ranges.isEmpty() ? ranges.get(0) : new IjkRange(numCellsI, sizeJ, sizeK);
        cellFilter = new DeadCellInfo(filter);
        cellFilter.reset(numCellsI, sizeJ, sizeK, getStorageLayout());
        cellStorage.visitCells(range, volume, cellFilter.getPredicate());

        // capacity: four times the sweep count
        int points = cellStorage.getSweep().getVisitedCount() * 4;

        // preallocate memory for line points
        lineMesh.reserve(points);

        edgeCounts = new HashMap<IdHolder, Integer>(points);

        final IndexVisitor visitor;

        // general case: active filter predicate or partial range
        if (!cellFilter.isEmpty() && cellFilter.getPredicate().isActive() || range.volume() != volume) {
            visitor = new IndexVisitor()
            {
                public final byte[] neighborMasks = { /*
                                                       * boundary checks only
                                                       * needed on ranges
                                                       */ (byte) 0xFB, (byte) 0xF7, (byte) 0xEF, (byte) 0xDF, (byte) 0xFE, (byte) 0xFD };
                final private HexahedronSweep sweep = AbstractCellExtractor.this.cellStorage.getSweep();
                final private boolean usePredicate;
                final private CellPredicate predicate;
                private final boolean useBounds;
                final private int[] lowerBounds;
                final private int[] upperBounds;
                {
                    predicate = AbstractCellExtractor.this.cellFilter.getPredicate();
                    usePredicate = predicate != null && predicate.isActive();
                    if (range.volume() < sweep.getCellCount()) {
                        lowerBounds = range.getLower();
                        upperBounds = new int[] { range.getUpper()[0] - 1, range.getUpper()[1] - 1, range.getUpper()[2] - 1 };
                    } else {
                        lowerBounds = upperBounds = null;
                    }
                    useBounds = lowerBounds != null;
                }

                @Override
                public void visit(int[] indices)
                {
                    byte val = sweep.getFlags(indices);

                    if (usePredicate) {
                        val &= predicate.flagsAt(indices);
                    }

                    if (!CellFlagGrid.isVisited(val)) {
                        return;
                    }
                    // boundary face exception
                    if (useBounds) {
                        if (indices[0] == lowerBounds[0]) {
                            val &= neighborMasks[0];
                        }
                        if (indices[0] == upperBounds[0]) {
                            val &= neighborMasks[1];
                        }
                        if (indices[1] == lowerBounds[1]) {
                            val &= neighborMasks[2];
                        }
                        if (indices[1] == upperBounds[1]) {
                            val &= neighborMasks[3];
                        }
                        if (indices[2] == lowerBounds[2]) {
                            val &= neighborMasks[4];
                        }
                        if (indices[2] == upperBounds[2]) {
                            val &= neighborMasks[5];
                        }
                    }
                    if (!CellFlagGrid.isUnsetValue(val)) {
                        markFaces(val, indices);
                    }
                };
            };
        } else {
            // simple case when voxel range is whole grid and filter on all
            // cells. Use a tighter optimized loop
            visitor = new IndexVisitor()
            {
                public final HexahedronSweep sweep = AbstractCellExtractor.this.cellStorage.getSweep();

                @Override
                public void visit(int[] indices)
                {
                    byte val = sweep.getFlags(indices);

                    // short-circuit other tests if not visited
                    if (!CellFlagGrid.isVisited(val)) {
                        return;
                    }
                    if (!CellFlagGrid.isUnsetValue(val)) {
                        markFaces(val, indices);
                    }
                };
            };
        }
        range.forEachIndex(visitor, getStorageLayout());
        finishExtract();
        lineMesh.finish();
        edgeCounts = null;
    }

    private void markFaces(byte val, int[] cellIndex)
    {
        faceMask = 0;
        for (byte face = 0; face < 6; ++face) {
            if (CellFlagGrid.hasBit(val,face)) {
                byte[] indices = CellTables2.lookupFaceEdges(face);
                for (byte edge : indices) {
                    faceMask |= 1 << edge;
                }
            }
        }
        
        if (faceMask != ALL_FACES_MASK) {
            applyCell(cellIndex);
        }
    };
    
    public abstract void applyCell(final int[] cellIndex);
    public abstract StorageLayoutIJK getStorageLayout();
    public abstract void finishExtract();

    /**
     * Extract a scalar data set from the input grid. Convert the input MiScalardSetIjk 
     * as necessary to generate a matching output data set.
     * @param scalars input source ScalarSet for extraction
     * @return scalar data set that matches the geometry that was extracted from the input
     */
    public MeXScalardSetI extractCellScalarSet(MiScalardSetIjk scalars)
    {
        if (scalars.getBinding() == DataBinding.PER_CELL) {
            final int sizeI = mesh.getTopology().getNumCellsI();
            final int sizeJ = mesh.getTopology().getNumCellsJ();
            final int sizeK = mesh.getTopology().getNumCellsK();
            FilteredScalarSet data = new FilteredScalarSet(scalars, sizeI, sizeJ, sizeK);

            return extractNodeScalarSet(data);
        } else {
            throw new UnsupportedOperationException(PackedIndex.scrambledToString(""));
        }
    }

    /**
     * Extract a vector data set from the input grid. Convert the input MiVec3dSetIjk 
     * as necessary to generate a matching output data set.
     * @param vectors input source vector set for extraction
     * @return vector data set that matches the geometry that was extracted from the input
     */
    public MeXVec3dSetI extractCellVec3Set(MiVec3dSetIjk vectors)
    {
        if (vectors.getBinding() == DataBinding.PER_CELL) {
            final int sizeI = mesh.getTopology().getNumCellsI();
            final int sizeJ = mesh.getTopology().getNumCellsJ();
            final int sizeK = mesh.getTopology().getNumCellsK();
            IndexedVec3Set data = new IndexedVec3Set(vectors, sizeI, sizeJ, sizeK);

            return extractNodeVec3Set(data);
        } else {
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
        }
    }

    /**
     * All twelve mask bits set.
     */
    static private final short ALL_FACES_MASK = (4 << 10) - 1;

    /**
     * Extract a scalar data set matching the extracted line mesh.
     * @param scalars input source ScalarSet for extraction
     * @return scalar data set that matches the geometry that was extracted from the input
     */
    public MeXScalardSetI extractNodeScalarSet(MiScalardSetI scalars)
    {
        ScalarFieldView data = new ScalarFieldView(scalars);
        ScalarDataSetImpl set = lineMesh.createScalarSet(scalars, scalars.getBinding());

        updateData(data, set);

        return set;
    }

    public MeXVec3dSetI extractNodeVec3Set(MiVec3dSetI data)
    {
        Vec3dDataView view = new Vec3dDataView(data);
        Vec3dDataSet set = lineMesh.createVec3Set(data, data.getBinding());

        updateData(view, set);

        return set;
    }

    private <DataT, DataSet extends MiDataSetI> void updateData(DataSource<DataT, DataSet> view, IndexedDataSet<DataT> set)
    {
        if (!set.hasKeys(lineMesh.getTopology().getTimeStamp(), view.getTimeStamp())) {
            notifyBegin(false, false, true);
            lineMesh.extractData(view, set);
            ((AbstractDataSet) set).setKeys(lineMesh.getTopology().getTimeStamp(), view.getTimeStamp());
            notifyEnd(false, false, true);
        }
    }

    @Override
    public void onRangesChanged()
    {
        cache.invalidate();
    }

    public HexahedronCellVisitor cellStorage;
    public DeadCellInfo cellFilter;
    public long planeCellCount;
    public int numCellsI;
    public short faceMask;

    public static final int CELL_EDGE_COUNT = 12;
    public TimeStampTracker cache;
    public HashMap<IdHolder, Integer> edgeCounts;
    public LineMeshBase lineMesh;
}
