/*
 * Minimal extracted-mesh topology whose only real state is a cell count and a timestamp. increment
 * raises the count, and reset clears it and takes a new timestamp. It reports no dead cells and no
 * input-cell mapping, and answers -1 for every input I, J and K id.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

public class CountingTopology implements MeXTopologyI {
    public int numCells = 0;
    public long timeStamp;

    public CountingTopology() {
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public String getCellName(long cellIndex) {
        return String.valueOf(cellIndex);
    }

    @Override
    public long getInputCellIdK(long meXCellIndex) {
        return -1;
    }

    /**
     * A fresh timestamp lets consumers see a change, while increment alone leaves the timestamp as
     * it was.
     */
    public void reset() {
        this.numCells = 0;
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public long getNumCells() {
        return numCells;
    }

    @Override
    public long getInputCellIdI(long meXCellIndex) {
        return -1;
    }

    @Override
    public boolean hasDeadCells() {
        return false;
    }

    @Override
    public boolean hasInputCellMapping() {
        return false;
    }

    @Override
    public long getInputCellIdJ(long meXCellIndex) {
        return -1;
    }

    @Override
    public boolean isDead(long cellIndex) {
        return false;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public void increment() {

        numCells++;
    }
}
