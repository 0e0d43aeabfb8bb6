/*
 * Fills a shared array of bounding boxes, one per IJK cell, by handing each cell to a cell
 * visitor. Each box's slot is found through the grid's stride indexer offset.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class CellFiller implements IndexVisitor
{
    public final CellValueGrid mapper;
    private final boolean skipDead;
    private final MiTopologyIjk topology;
    private final CellVisitor visitor;
    private final BoundingBox[] cells;



    @Override
    public void visit(int[] ijk) {
        int offset = (int) CellValueGrid.getIndexer(mapper).offset(ijk[0], ijk[1], ijk[2]);
        // The box is allocated before the dead-cell check, so every slot ends up non-null, even
        // for dead cells that the visitor never fills.
        cells[offset] = new BoundingBox();


        // isDead is consulted only when the topology reported dead cells at construction.
        if (skipDead) {
            if (!topology.isDead(ijk[0], ijk[1], ijk[2])) {
                visitor.visit(ijk[0], ijk[1], ijk[2], cells[offset]);
            }
        } else {
            visitor.visit(ijk[0], ijk[1], ijk[2], cells[offset]);
        }

    }


    public CellFiller(CellValueGrid mapper, CellVisitor visitor, BoundingBox[] cells) {
        this.mapper = mapper;
        this.topology = CellValueGrid.getMesh(this.mapper).getTopology();
        this.visitor = visitor;
        this.skipDead = topology.hasDeadCells();
        this.cells=cells;
    }
}
