/*
 * Visits cells of an IJK hexahedron mesh through a per-mesh sweep object held as this cache's
 * value. Each call chooses between a bounded walk of one IJK range and a full sweep of all cells.
 * The static factories create that value when the constructor leaves it null, using either vertex
 * geometry or an explicit hexahedron topology, and store it under the mesh with
 * WeakValueCache.put. visitCells updates the sweep's visited flags and visitedCount.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexahedronCellVisitor extends WeakValueCache {

    /**
     * Returns at once when the sweep reports done; a null predicate counts as weight 1, so on its
     * own it never forces the range-only path.
     */
    public void visitCells(IjkRange range, long threshold, CellPredicate predicate)
    {
        HexahedronSweep sweep = (HexahedronSweep) value;
        if (sweep.isDone())
        { return; }
        //	A small range, a low predicate weight or a high sparsity restricts the sweep to the
        //	range; otherwise all cells are swept.
        double weight = predicate != null ? predicate.getWeight() : 1;
        // Example: threshold 1000 and range volume 250 give 250 < 300, so only the range is swept;
        // volume 400 with weight 1 and sparsity 0.1 sweeps all cells.
        boolean rangeOnly = (range.volume() < threshold * 0.3) || (weight < 0.3) || (sweep.getSparsity() > 0.2);
        if (rangeOnly)
        {
            //		Grab the range.
            int[] start = range.getLower();
            int[] end = range.getUpper();
            // A cell in the range is advanced, marked visited and counted only if it is not yet
            // visited and the predicate accepts it, so cells visited earlier are not counted
            // again.
            sweep.new SweepRange(CellFlagGrid.FLAGS_ALL_SET, start[0], end[0], start[1], end[1], start[2], end[2])
            {
                private CellPredicate filter = predicate;

                @Override
                public void advance(boolean notify)
                {
                    if (!sweep.isVisited(current) && (filter == null || filter.accept(current)))
                    {
                        super.advance(notify);
                        sweep.setVisited(current);
                        ++sweep.visitedCount;
                    }
                }
            }.advance();
        }
        else
        {
            // Covers every cell index in I, J and K, and after advancing replaces visitedCount
            // with a fresh count rather than adding to it.
            sweep.new SweepRange((byte) -1, 0, sweep.cellTopology.getNumCellsI(), 0, 
                sweep.cellTopology.getNumCellsJ(), 0, sweep.cellTopology.getNumCellsK())
            {
                @Override
                public void advance()
                {
                    super.advance();
                    sweep.visitedCount = sweep.countVisited();
                }
            }.advance();
        }
    }

    /**
     * The cast assumes the stored value is a HexahedronSweep, as visitCells also does.
     */
    public HexahedronSweep getSweep()
    {
        return (HexahedronSweep) value;
    }

    public HexahedronCellVisitor(MiMesh mesh)
    {
        super(mesh);
    }

    /**
     * When value is still null after construction, an IjkHexahedronMesh is built from the mesh's
     * geometry and topology and stored under the mesh.
     */
    public static <Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> HexahedronCellVisitor createFromVertexIjk(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh)
    {
        HexahedronCellVisitor wrapper = new HexahedronCellVisitor(mesh);
        if (wrapper.value == null)
        {
            wrapper.value = new IjkHexahedronMesh(mesh.getGeometry(), mesh.getTopology());
            WeakValueCache.put(mesh, wrapper.value);
        }
        return wrapper;
    }

    /**
     * When value is still null, an ExplicitHexahedronIjkCache over the explicit topology is built
     * and stored under the mesh.
     */
    public static <Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> HexahedronCellVisitor createFromHexahedronIjk(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh)
    {
        HexahedronCellVisitor wrapper = new HexahedronCellVisitor(mesh);
        if (wrapper.value == null)
        {
            wrapper.value = new ExplicitHexahedronIjkCache(mesh.getTopology());
            WeakValueCache.put(mesh, wrapper.value);
        }
        return wrapper;
    }
}
