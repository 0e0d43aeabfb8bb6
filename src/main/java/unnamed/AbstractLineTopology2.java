package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLineTopology2 extends AbstractLineTopology3<AbstractLineCell> 
    implements MeXLineTopologyExplicitI<AbstractLineCell>
{
    public AbstractLineTopology2()
    {
        cells = new ArrayList<AbstractLineCell>();
        timeStamp = MxTimeStamp.getTimeStamp();
        endNodeId = 0;
    }

    @Override
    public long getEndNodeId()
    {
        return endNodeId;
    }

    @Override
    public long getInputCellIdI(long cellId)
    {
        // Fails with the list's index exception when cellId is not a valid position in cells.
        return getCell(cellId).getInputCellId();
    }

    @Override
    public long getInputCellIdJ(long cellId)
    {
        return -1;
    }

    @Override
    public long getInputCellIdK(long cellId)
    {
        return -1;
    }

    @Override
    public long getNumCells()
    {
        return cells.size();
    }

    public List<AbstractLineCell> cells;

    @Override
    public boolean hasInputCellMapping()
    {
        return true;
    }

    @Override
    public long getTimeStamp()
    {
        return timeStamp;
    }

    @Override
    public AbstractLineCell getCell(long index)
    {
        // The long id is narrowed to int before indexing the list.
        return cells.get((int) index);
    }

    public long timeStamp;
    public long endNodeId;
}
