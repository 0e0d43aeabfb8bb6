/*
 * Presents a structured I×J×K cell grid as hexahedral cells with implicit node ids, forwarding
 * cell counts, dead-cell queries and the time stamp to the wrapped IJK topology. Node ids number
 * an (I+1)×(J+1)×(K+1) grid with i varying fastest, then j, then k. getCell fills a single shared
 * hexahedron and returns it, so each call overwrites the cell handed out by the previous call.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class CellNodeTopology implements CellLookup {
    private long node000;
    private long node100;
    private long node110;
    private long node010;
    private long node001;
    private long node101;
    private long node111;
    private long node011;
    private HexahedronCellImpl cell;
    private MiTopologyIjk topology;

    /**
     * Builds a label by interleaving registry-decoded fragments with i, j and k.
     */
    public String getCellName(int i, int j, int k) {
        return DataSetRegistry.decode("") + i + DataSetRegistry.decode("") + j + DataSetRegistry.decode("") + k + DataSetRegistry.decode("");
    }

    public CellNodeTopology(MiTopologyIjk topology) {
        super();
        this.topology = topology;
        this.cell = new HexahedronCellImpl();
    }

    @Override
    public boolean hasDeadCells() {
        return topology.hasDeadCells();
    }

    @Override
    public int getNumCellsJ() {
        return topology.getNumCellsJ();
    }

    @Override
    public int getNumCellsK() {
        return topology.getNumCellsK();
    }

    @Override
    public int getNumCellsI() {
        return topology.getNumCellsI();
    }

    @Override
    public boolean isDead(int i, int j, int k) {
        return topology.isDead(i, j, k);
    }

    @Override
    public long getTimeStamp() {
        return topology.getTimeStamp();
    }

    @Override
    public long getEndNodeId() {
        // The 1L forces long arithmetic for the whole product. For example, 2×3×4 cells give 3×4×5
        // = 60 nodes, with ids 0 to 59.
        return (getNumCellsI() + 1L) * (getNumCellsJ() + 1) * (getNumCellsK() + 1);
    }

    @Override
    public long getBeginNodeId() {
        return 0;
    }

    @Override
    public MiVolumeCell getCell(int i, int j, int k) {
        int numICell = topology.getNumCellsI();
        int numJCell = topology.getNumCellsJ();

        // ids of the eight corner nodes in the structured (i, j, k) node grid
        node000 = k * (numICell + 1) * (numJCell + 1) + j * (numICell + 1) + i;
        node100 = node000 + 1;
        node110 = node100 + (numICell + 1);
        node010 = node110 - 1;

        node001 = (node000 + (numICell + 1) * (numJCell + 1));
        node101 = node001 + 1;
        node111 = node101 + (numICell + 1);
        node011 = node111 - 1;

        // Corners go in bottom-face order 000, 100, 110, 010, then the same order on the top face.
        cell.setNodes(node000, node100, node110, node010, node001, node101, node111, node011);
        return cell;
    }
}
