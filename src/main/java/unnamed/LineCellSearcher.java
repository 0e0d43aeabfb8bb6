/*
 * Lookup contract for explicit-topology meshes: fetch a cell's bounding box by id, test whether a
 * point lies in a cell, and run a bounds computer over the cells.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Per-cell bounding box and point containment queries.
 */
public interface LineCellSearcher<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> {
    BoundingBox getCellEntry(long cellId);

    boolean containsPoint(double[] coords, long cellId);

    void forEachCell(CellBoundsComputer<Cell, Topology, Geometry> cellBoundsComputer);
}
