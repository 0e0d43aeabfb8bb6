/*
 * Cell queries are shifted by the current offset and counted against the current range, and cells
 * are reported dead when the source marks them dead or the filter rejects them. The time stamp is
 * recomputed only inside setFilterAndRange, so it must be called to pick up changes in the source
 * or filter. A new stamp is taken when the range, the source stamp, the filter object or the
 * filter's stamp changes, so consumers comparing stamps see any of these.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

/** This class accesses a range of a given source topology, and
 *  provides optional filtering of its cells.
 */
public
class SubsetSurfaceTopology<Cell extends MiSurfaceCell>
implements MiSurfaceTopologyExplicitI<Cell>
{
    public SubsetSurfaceTopology(MiSurfaceTopologyExplicitI<Cell> source) {
        super();
        this.source = source;
        this.filter = null;
        this.offset = 0;
        this.numCells = source.getNumCells();
        this.sourceTimeStamp = source.getTimeStamp();
        // -1 ensures the first non-null filter's stamp counts as a change.
        this.filterTimeStamp = -1;
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void setFilterAndRange(MiCellFilterI filter, long[] range) {
        long offset, numCells;
        if (range == null) {
            offset = 0;
            numCells = source.getNumCells();
        }
        else {
            offset = range[0];
            // range[1] is an exclusive end: {100, 150} gives 50 cells, and local cell 0 is source
            // cell 100.
            numCells = range[1] - range[0];
        }
        if (this.offset != offset || this.numCells != numCells)
        {
            this.offset = offset;
            this.numCells = numCells;
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }

        long sourceTimeStamp = source.getTimeStamp();
        if (this.sourceTimeStamp != sourceTimeStamp)
        {
            this.sourceTimeStamp = sourceTimeStamp;
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }

        // Compared by identity, so switching to another filter object always takes a new stamp,
        // even if that object's own stamp matches.
        if (filter != this.filter)
        {
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        this.filter = filter;

        if (this.filter != null)
        {
            long filterTimeStamp = filter.getTimeStamp();
            if (this.filterTimeStamp != filterTimeStamp) {
                this.filterTimeStamp = filterTimeStamp;
                this.timeStamp = MxTimeStamp.getTimeStamp();
            }
        }
    }


    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public Cell getCell(long cellIndex)
    {
        return source.getCell(cellIndex+offset);
    }

    @Override
    public boolean isDead(long cellIndex)
    {
        if (source.hasDeadCells() && source.isDead(cellIndex+offset))
            return true;
        // The filter is given the source index, not the local one.
        if (filter != null && !filter.acceptCell(cellIndex+offset))
            return true;
        return false;
    }

    @Override
    public boolean hasDeadCells(){
        // True whenever a filter is set, even if it accepts every cell, because isDead may then
        // reject cells.
        return source.hasDeadCells() || this.filter != null;
    }

    @Override
    public String getCellName(long cellIndex) {
        return source.getCellName(cellIndex+offset);
    }
    @Override
    public long getNumCells() {
        return numCells;
    }

    @Override
    public long getEndNodeId() {
        return source.getEndNodeId();
    }

    @Override
    public long getBeginNodeId() {
        return source.getBeginNodeId();
    }

    private MiSurfaceTopologyExplicitI<Cell> source;
    private MiCellFilterI filter;
    private long offset;
    private long numCells;
    private long sourceTimeStamp, filterTimeStamp, timeStamp;


}
