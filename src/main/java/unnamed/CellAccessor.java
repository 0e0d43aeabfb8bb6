/*
 * Gives a line searcher per-cell bounding boxes for an unstructured mesh, using one of two
 * strategies chosen at construction. With hasInternalNodes true, each forEachCell call fills one
 * BoundingBox per cell through CellBoundsComputer, and later lookups index that array. Otherwise
 * forEachCell only stores the computer, and each getCellEntry recomputes bounds into one reused
 * box. refresh is the call that passes the computer in, so it must run before containsPoint or
 * getCellEntry. Until then the cached variant has no array and the other variant's getCellEntry
 * returns null.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class CellAccessor<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> {

    /**
     * Wraps the mesh given to the constructor; refresh hands it to whichever searcher variant was
     * built.
     */
    private CellBoundsComputer<Cell, Topology, Geometry> meshData;
    private LineCellSearcher<Cell, Topology, Geometry> cellAccess;

    /**
     * In the cached variant every call rebuilds the whole box array; in the other it only stores
     * the computer.
     */
    public void refresh() {
        cellAccess.forEachCell(meshData);
    }

    public LineCellSearcher<Cell, Topology, Geometry> getCellAccess() {
        return cellAccess;
    }

    public CellAccessor(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh, boolean hasInternalNodes) {
        this.meshData = new CellBoundsComputer<Cell, Topology, Geometry>(mesh);
        if (hasInternalNodes) {
            // Bounding boxes of all cells are computed once and kept
            cellAccess = new LineCellSearcher<Cell, Topology, Geometry>() {
                private BoundingBox[] boxes = null;
                private Topology topology = mesh.getTopology();

                @Override
                public boolean containsPoint(double[] point, long cellIndex) {
                    // The index is cast to int to address the array built by forEachCell, so it
                    // must lie below the cell count seen then.
                    return boxes[(int) cellIndex].containsPoint(point[0], point[1], point[2]);
                }

                @Override
                public void forEachCell(CellBoundsComputer<Cell, Topology, Geometry> cellData) {
                    int cellCount = (int) topology.getNumCells();
                    boxes = new BoundingBox[cellCount];

                    // Dead cells still get a default box so array slots stay aligned with cell
                    // ids; only their bounds are skipped. The split keeps the isDead test out of
                    // the loop when the topology reports no dead cells.
                    if (topology.hasDeadCells()) {
                        for (int i = 0; i < cellCount; i++) {
                            boxes[i] = new BoundingBox();
                            if (topology.isDead(i)) {
                                continue;
                            }
                            cellData.computeBounds(i, boxes[i]);
                        }
                    } else {
                        for (int i = 0; i < cellCount; i++) {
                            boxes[i] = new BoundingBox();
                            cellData.computeBounds(i, boxes[i]);
                        }
                    }
                }

                @Override
                public BoundingBox getCellEntry(long cellIndex) {
                    return boxes[(int) cellIndex];
                }
            };
        } else {
            // A single bounding box is recomputed on each request
            cellAccess = new LineCellSearcher<Cell, Topology, Geometry>() {
                // The same box is overwritten by each getCellEntry, so a returned box is only
                // valid until the next lookup.
                private BoundingBox box = new BoundingBox();
                private CellBoundsComputer<Cell, Topology, Geometry> meshData = null;

                @Override
                public void forEachCell(CellBoundsComputer<Cell, Topology, Geometry> cellData) {
                    this.meshData = cellData;
                }

                @Override
                public BoundingBox getCellEntry(long cellIndex) {
                    // Returns null until refresh has supplied the bounds computer.
                    if (meshData == null) return null;
                    meshData.computeBounds(cellIndex, box);
                    return box;
                }

                @Override
                public boolean containsPoint(double[] point, long cellIndex) {
                    BoundingBox box = getCellEntry(cellIndex);
                    return box.containsPoint(point[0], point[1], point[2]);
                }
            };
        }
    }

}
