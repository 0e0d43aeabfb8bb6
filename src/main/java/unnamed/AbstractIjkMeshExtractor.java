/*
 * Base for extractors that work on the cells of an IJK mesh, optionally limited to one selected
 * range. collectCells turns the surviving cells into flat indices. extractGeometry caches that
 * list together with a geometry iterator in geometryCache, using dependencyTracker to rebuild only
 * when the topology or filter changed and to refresh the time stamp when only the geometry
 * changed. Changing the ranges invalidates the tracker, so the next extraction rebuilds.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Basic extractor base mesh with lookup table for cell ids. This class holds references to mesh, topology and a filtered data cache.
 *
 * @param <T> input topology type
 */
public abstract class AbstractIjkMeshExtractor<T extends MiTopologyIjk>
        extends CellRangeSelection<T> {
    /**
     * Remembers the topology, geometry and filter from the last extraction.
     */
    public final TimeStampTracker dependencyTracker;
    public final TimeStampedGeometryCache geometryCache = new TimeStampedGeometryCache();

    public AbstractIjkMeshExtractor(MiMeshIjk<T> mesh) {
        super(mesh);
        dependencyTracker = new TimeStampTracker();
    }

    public IndexMapper collectCells(MiCellFilterIjk cellFilter) {
        MiTopologyIjk meshTopology = mesh.getTopology();
        boolean hasFilter = (cellFilter != null);
        boolean hasDeadCells = meshTopology.hasDeadCells();
        // Total cell count I*J*K; for example 10 x 20 x 5 gives 1000.
        long count = meshTopology.getNumCellsI() * meshTopology.getNumCellsJ() * meshTopology.getNumCellsK();
        // Fast path: with no dead cells, no filter, and either no range or a first range whose
        // volume equals the total count, a FixedIndex over count is returned instead of building a
        // list.
        if (!hasDeadCells && !hasFilter && (ranges.isEmpty() || ranges.get(0).volume() == count))
            return new FixedIndex(count);
        // count is an upper bound on the number of kept cells, so it serves as the initial
        // capacity.
        LongList longList = new LongList(count);
        IjkRange range;
        // Only the first range is used; with none, the whole mesh is walked.
        if (ranges.isEmpty())
            range = new IjkRange(meshTopology.getNumCellsI(), meshTopology.getNumCellsJ(), meshTopology.getNumCellsK());
        else
            range = ranges.get(0);

        range.forEachIndex(new IndexVisitor() {
            private final MiTopologyIjk topology;
            private final LongList values;
            private final MiCellFilterIjk filter;
            private final boolean hasDeadCells;
            private final StrideIndexer strides;
            private final boolean hasFilter;

            {
                values = longList;
                strides = new StrideIndexer(meshTopology.getNumCellsI(), meshTopology.getNumCellsJ(), meshTopology.getNumCellsK());
                topology = meshTopology;
                filter = cellFilter;
                hasFilter = (cellFilter!=null);
                hasDeadCells = meshTopology.hasDeadCells();
            }
            @Override
            public void visit(int[] value) {
                if (hasDeadCells && topology.isDead(value[0],value[1],value[2])) return;
                if (hasFilter && !filter.acceptCell(value[0], value[1], value[2])) return;
                // The flat offset comes from StrideIndexer built on the full mesh dimensions, not
                // those of the range.
                values.add(strides.offset(value[0], value[1], value[2]));
            }
        }, getStorageLayout());
        return longList;
    }

    public abstract StorageLayoutIJK getStorageLayout();

    /**
     * Returns the cached cell list and geometry. The cell list is rebuilt when the topology or the cell filter
     * changed, the time stamp is renewed when only the geometry changed.
     */
    public TimeStampedGeometryCache extractGeometry(MiVec3dSetIjk mapper, MiCellFilterIjk cellFilter) {
        MiTopologyIjk topology = mesh.getTopology();
        // Topology or filter change: the cells are recollected, a new iterator is created and the
        // cache is stamped.
        if (dependencyTracker.isChanged(topology, cellFilter)) {
            geometryCache.setData(collectCells(cellFilter));
            geometryCache.setGeometry(createIterator());
            geometryCache.updateTimeStamp();
            dependencyTracker.update(topology, getGeometry(), cellFilter);
        } else if (dependencyTracker.isGeometryChanged(getGeometry())) {
            geometryCache.updateTimeStamp();
            dependencyTracker.update(topology, getGeometry());
        }
        // The same cache object is returned in every case.
        return geometryCache;
    }

    public abstract MiGeometry getGeometry();

    public abstract IjkGeometryBase<T> createIterator();

    public MiVec3dSetI wrapVectorSet(MiVec3dSetIjk vec3dSetIjk) {
        MiTopologyIjk topology = mesh.getTopology();
        return new IndexedVec3Set(vec3dSetIjk,
                topology.getNumCellsI(),topology.getNumCellsJ(),topology.getNumCellsK());
    }

    public MiScalardSetI wrapScalarSet(MiScalardSetIjk dataInI) {
        // A null input gives null.
        if (dataInI==null) return null;
        MiTopologyIjk topology = mesh.getTopology();
        return new FilteredScalarSet(dataInI,
                topology.getNumCellsI(),topology.getNumCellsJ(),topology.getNumCellsK());
    }

    @Override
    public void onRangesChanged() {
        // The cell list depends on the ranges, so the next extractGeometry call is forced to
        // rebuild.
        dependencyTracker.invalidate();
    }
}
