/*
 * Presents a rectangular window of a base IJ topology as a topology of its own, starting at (0,
 * 0). Local (i, j) maps to base (i + offsetI, j + offsetJ). The window and filter are set through
 * update, which takes a new stamp only when something it compares differs.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * The cells of an IJ topology inside a range {minI, maxI, minJ, maxJ}, renumbered from (0, 0);
 * cells dead in the base or rejected by the filter are dead.
 */
public class OffsetTopology implements MiTopologyIj {
    private final MiTopologyIj base;
    private MiCellFilterIj filter;
    private long offsetI, offsetJ;
    private long numCellsI, numCellsJ;
    private long baseStamp, filterStamp;
    private long stamp;

    public OffsetTopology(MiTopologyIj base) {
        this.base = base;
        numCellsI = base.getNumCellsI();
        numCellsJ = base.getNumCellsJ();
        baseStamp = base.getTimeStamp();
        // A null filter is recorded as stamp -1, so a first update with no range, no filter and an
        // unchanged base keeps the constructor's stamp.
        filterStamp = -1;
        stamp = MxTimeStamp.getTimeStamp();
    }

    public void update(MiCellFilterIj filter, long[] range) {
        // A range is read as {minI, maxI, minJ, maxJ} with exclusive maxima. For example, {2, 5,
        // 1, 4} gives offset (2, 1) and a 3x3 window. A null range means the whole base.
        long I = range == null ? 0 : range[0];
        long J = range == null ? 0 : range[2];
        long nI = range == null ? base.getNumCellsI() : range[1] - range[0];
        long nJ = range == null ? base.getNumCellsJ() : range[3] - range[2];
        long fStamp = filter == null ? -1 : filter.getTimeStamp();
        // The filter is compared both by identity and by its stamp, so changing the same filter's
        // state also renews the stamp.
        if (I != offsetI || J != offsetJ || nI != numCellsI || nJ != numCellsJ || filter != this.filter
                || fStamp != filterStamp || base.getTimeStamp() != baseStamp) {
            offsetI = I;
            offsetJ = J;
            numCellsI = nI;
            numCellsJ = nJ;
            this.filter = filter;
            filterStamp = fStamp;
            baseStamp = base.getTimeStamp();
            stamp = MxTimeStamp.getTimeStamp();
        }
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
    public boolean isDead(long i, long j) {
        // A cell is dead if the base marks it dead, checked only when the base reports dead cells,
        // or if the filter rejects it.
        return (base.hasDeadCells() && base.isDead(i + offsetI, j + offsetJ))
                || (filter != null && !filter.acceptCell(i + offsetI, j + offsetJ));
    }

    @Override
    public String getCellName(long i, long j) {
        return base.getCellName(i + offsetI, j + offsetJ);
    }

    @Override
    public long getTimeStamp() {
        return stamp;
    }

    @Override
    public boolean hasDeadCells() {
        // This returns true whenever a filter is set, even one that accepts every cell.
        return filter != null || base.hasDeadCells();
    }
}
