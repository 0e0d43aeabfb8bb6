package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.Vector;

public class LineTopology extends AbstractLineTopology3<MeXLineCell> implements MeXLineTopologyExplicitI<MeXLineCell> {
  private Vector<LineCell> cellList;
  private int mappedCellCount;
  private int endNodeId;
  public long timeStamp;

  public LineTopology() {
    timeStamp = MxTimeStamp.getTimeStamp();
    endNodeId=0;
    cellList = new Vector<LineCell> ();
    mappedCellCount = 0;
  }

  @Override
  public long getTimeStamp() {
    return timeStamp;
  }

  public void clear() {
    cellList.clear();
    endNodeId = 0;
    mappedCellCount = 0;
    timeStamp = MxTimeStamp.getTimeStamp();

  }

  public void prepare() {
  }

  public void finish() {
  }

  public void addCell(int[] nodes) {
    for (int i : nodes) {
      // One past the index, so nodes {3, 7} give an endNodeId of 8.
      int val=i + 1;
      if (val > endNodeId)
        endNodeId = val;
    }

    cellList.add(new LineCell(nodes));
  }

  public void setInputCellId(long i, long inputCellId) {
    LineCell c = cellList.get( (int) i);
    c.setLastIndex(inputCellId);
    // The counter counts calls rather than distinct cells, so setting the same cell twice adds
    // two.
    mappedCellCount++;
  }

  @Override
  public boolean hasInputCellMapping() {
    return mappedCellCount == cellList.size();
  }

  @Override
  public long getNumCells() {
    return cellList.size();
  }

  @Override
  public MeXLineCell getCell(long i) {
    return cellList.get( (int) i);
  }

  @Override
  public long getEndNodeId() {
    return endNodeId;
  }

  @Override
  public long getInputCellIdJ(long i) {
    return -1l;
  }

  @Override
  public long getInputCellIdK(long i) {
    return -1l;
  }

  @Override
  public long getInputCellIdI(long i) {
    LineCell c = cellList.get( (int) i);
    return c.getLastIndex();
  }

}
