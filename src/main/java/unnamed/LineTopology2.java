/*
 * Joins several explicit line topologies into one, keeping a Segment per child with that child's
 * last seen time stamp and a running total of end node ids. Cell n is found by walking the
 * segments and subtracting each one's cell count, and its node indices are shifted by the previous
 * segment's running total. getTimeStamp calls refresh, which re-reads every child when any child's
 * time stamp has moved and rebuilds the totals, the cell count and the dead-cell flag.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class LineTopology2<Cell extends MiLineCell> extends AbstractLineTopology3<MiLineCell> {
	private List<Segment> segments;
	private long cellCount;
	private long timeStamp;
	private boolean anyDead;
	/**
	 * getCell returns this one instance, so each call overwrites the cell returned by the previous
	 * call.
	 */
	private TwoNodeLineCell reusableCell;

	public LineTopology2() {
		reusableCell = new TwoNodeLineCell();
		cellCount = 0;
		anyDead = false;
		timeStamp = MxTimeStamp.getTimeStamp();
		
		segments = new ArrayList<Segment>();
	}

	public void addTopology(MiLineTopologyExplicitI<Cell> topology) {
        // The Segment constructor reads the segment list to chain its end node id; this works
        // because the argument is built before segments.add appends it.
        segments.add(new Segment<Cell>(this, topology, topology.getTimeStamp(), topology.getEndNodeId()));
        cellCount += topology.getNumCells();
        anyDead |= topology.hasDeadCells();
        timeStamp = MxTimeStamp.getTimeStamp();
    }

	public void reset() {
        this.cellCount = 0;
        this.anyDead = false;
        
        this.segments.clear();
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }
	
	private long[] getEndNodeIds() {
        long[] array = new long[this.segments.size()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = this.segments.get(i).endNodeId;
        }
        return array;
    }
	
	public long[] refresh() {
        boolean update = false;
        for (Segment<? extends MiLineCell> segment : this.segments) {
            final long timeStamp = segment.topology.getTimeStamp();
            if (timeStamp != segment.timeStamp) {
                update = true;
                segment.timeStamp = timeStamp;
            }
        }
        if (update) {
            this.cellCount = 0;
            this.anyDead = false;
            // Running totals: children with end node ids 10 and 6 get 10 and 16.
            long endNodeId = 0L;
            for (Segment<? extends MiLineCell> segment : this.segments) {
                endNodeId += segment.topology.getEndNodeId();
                segment.endNodeId = endNodeId;
                this.cellCount += segment.topology.getNumCells();
                this.anyDead |= segment.topology.hasDeadCells();
            }
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        return this.getEndNodeIds();
    }

	@Override
	public long getBeginNodeId() {
        return this.segments.isEmpty() ? 0L : this.segments.get(0).topology.getBeginNodeId();
    }

	@Override
	public long getEndNodeId() {
        final int size = this.segments.size();
        return (size == 0) ? 0L : this.segments.get(size - 1).endNodeId;
    }

    @Override
    public long getNumCells() {
        return this.cellCount;
    }

    @Override
    public long getTimeStamp() {
        this.refresh();
        return this.timeStamp;
    }

    @Override
    public boolean hasDeadCells() {
        return this.anyDead;
    }

    @Override
    public boolean isDead(long n) {
        for (Segment<? extends MiLineCell> segment : this.segments) {
            final long numCells = segment.topology.getNumCells();
            if (n < numCells) {
                // The local index n is tested only when the segment reports dead cells; an index
                // past the last segment counts as live.
                return segment.topology.hasDeadCells() && segment.topology.isDead(n);
            }
            n -= numCells;
        }
        return false;
    }

    @Override
    public MiLineCell getCell(long n) {
        Segment<? extends MiLineCell> previous = null;
        for (Segment<? extends MiLineCell> segment : this.segments) {
            final long numCells = segment.topology.getNumCells();
            if (n < numCells) {
                final MiLineCell line = segment.topology.getCell(n);
                // node indices are shifted by the end node id of the previous segment
                final long off = (previous == null) ? 0L : previous.endNodeId;
                // For example, with totals 10 and 16, a second-segment line with nodes 2 and 3
                // becomes 12 and 13.
                this.reusableCell.setNodes(line.getNodeIndex(0) + off, line.getNodeIndex(1) + off);
                return this.reusableCell;
            }
            n -= numCells;
            previous = segment;
        }
        // An index at or past the total cell count yields null.
        return null;
    }

    /**
     * Hands out the live list, not a copy; Segment uses it to find the previous running total.
     */
    public static List getSegments(final LineTopology2 owner) {
        return owner.segments;
    }

}
