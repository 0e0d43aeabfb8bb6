/*
 * Builds a line topology of distinct edges from the node loops of a cell mesh. The constructor
 * walks each cell's nodes as a closed loop and registers every consecutive pair, plus the closing
 * pair, in an EdgeMap. It then turns each remaining map entry into a TwoNodeLineCell through
 * addLine and drops the map. addLine also tracks the begin and end node ids reported to callers.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class LineTopology3
    extends CountingTopology
    implements MeXLineTopologyExplicitI<MeXLineCell>
{
    private long maxNodeId;
    private long minNodeId;
    public EdgeMap<LongPair> edgeMap;
    public LongPair currentEdge;
    public List<TwoNodeLineCell> lineCells;

    private void initState(long numInputs)
    {
        this.maxNodeId = 0;
        this.minNodeId = Integer.MAX_VALUE;
        currentEdge = new LongPair();
        edgeMap = new EdgeMap<LongPair>(numInputs);

        lineCells = new ArrayList<TwoNodeLineCell>();
    }

    @Override
    public MeXLineCell getCell(long cellId)
    {
        return lineCells.get((int) cellId);
    }

    /**
     * currentEdge is reused as a probe and replaced only when the map grows, because the inserted
     * object now lives in the map. If the edge was already present and was registered by the same
     * cell, it is removed. An edge first registered by a different cell stays as a single entry.
     */
    private void registerEdge(long node1, long node2, long cellIndex)
    {
        currentEdge.set(node1, node2);
        currentEdge.setCellId(cellIndex);
        final int sizeBeforeInsert = edgeMap.size();
        LongPair edgeUpdate = edgeMap.addOrGet(currentEdge);
        final int sizeAfterInsert = edgeMap.size();
        if (sizeAfterInsert > sizeBeforeInsert) {
            currentEdge = new LongPair();
        } else {
            // Edge already registered by the same cell: remove it
            if (edgeUpdate.getCellId() == cellIndex) {
                edgeMap.remove(edgeUpdate);
            }
        }
    }

    /**
     * Begin is the smallest first node seen, and end is one past the largest second node. For
     * lines (3,5) and (1,4) they are 1 and 6. With no lines, begin stays Integer.MAX_VALUE and end
     * stays 0.
     */
    public void addLine(TwoNodeLineCell line)
    {
        this.lineCells.add(line);
        super.increment();
        if (line.getNodeIndex(0) < minNodeId) {
            this.minNodeId = line.getNodeIndex(0);
        }
        if (line.getNodeIndex(1) + 1 > maxNodeId) {
            this.maxNodeId = line.getNodeIndex(1) + 1;
        }
    }

    @Override
    public long getBeginNodeId()
    {
        return this.minNodeId;
    }

    @Override
    public long getEndNodeId()
    {
        return this.maxNodeId;
    }

    public LineTopology3(NodeCellMesh nodeMesh)
    {
        final long numCells = nodeMesh.getNumCells();
        // The map is sized for two edges per cell.
        initState(2 * numCells);

        VolumeCellIds curCell = null;
        long curCellId = 0;
        int curNumNodes = 0;
        for (int c = 0; c < numCells; ++c) {
            curCell = nodeMesh.getCell(c);
            curNumNodes = curCell.getNumNodes();
            curCellId = curCell.getCellId();
            for (int k = 0; k < curNumNodes - 1; ++k) {
                this.registerEdge(curCell.getNodeIndex(k), curCell.getNodeIndex(k + 1), curCellId);
            }
            this.registerEdge(curCell.getNodeIndex(curNumNodes - 1), curCell.getNodeIndex(0), curCellId);
        }
        for (LongPair s : edgeMap) {
            addLine(new TwoNodeLineCell(s.get(0), s.get(1)));
        }
        this.edgeMap = null;
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }
}
