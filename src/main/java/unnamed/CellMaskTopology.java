package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;

/**
 * IJ topology of an extracted grid whose cells can be masked out as dead; its cells have no
 * input cell.
 */
public abstract class CellMaskTopology extends AbstractDataMesh {
    private int numCellsI = 0;
    private int numCellsJ = 0;
    private boolean[] dead = new boolean[0];
    private boolean anyDead = false;
    private long timeStamp = MxTimeStamp.getTimeStamp();

    // all cells alive
    public void setSize(int sizeI, int sizeJ) {
        numCellsI = sizeI;
        numCellsJ = sizeJ;
        // Example: sizeI 3 and sizeJ 2 give 6 flags, and cell (2, 1) sits at 1 * 3 + 2 = 5.
        dead = new boolean[sizeI * sizeJ];
        anyDead = false;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void setDeadCell(int i, int j, boolean isDead) {
        dead[j * numCellsI + i] = isDead;
        // anyDead only turns on here, so clearing a flag leaves it true until the next setSize.
        anyDead |= isDead;
    }

    @Override
    public boolean isDead(long i, long j) {
        return dead[(int) (j * numCellsI + i)];
    }

    @Override
    public boolean hasDeadCells() {
        return anyDead;
    }

    @Override
    public long getNumCellsI() {
        return numCellsI;
    }

    @Override
    public long getNumCellsJ() {
        return numCellsJ;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean hasInputCellMapping() {
        return false;
    }

    @Override
    public long getInputCellIdI(long i, long j) {
        return -1;
    }

    @Override
    public long getInputCellIdJ(long i, long j) {
        return -1;
    }

    @Override
    public long getInputCellIdK(long i, long j) {
        return -1;
    }
}
