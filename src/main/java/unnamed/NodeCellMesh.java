package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Isosurface topology: the node ids given since the last cell make up the next cell, which keeps
 * the input cell it was cut from.
 */
public class NodeCellMesh extends NodeCellMeshBase<MeXSurfaceCell> {
    private final List<VolumeCellIds> cells = new ArrayList<VolumeCellIds>();
    private final List<Long> nodeIds = new ArrayList<Long>();
    private long endNodeId = 0;

    // also drops the cells, so that a new extraction starts empty
    @Override
    public void updateTimeStamp() {
        super.updateTimeStamp();
        cells.clear();
        nodeIds.clear();
        endNodeId = 0;
    }

    public void addNodeId(long nodeId) {
        nodeIds.add(nodeId);
        endNodeId = Math.max(endNodeId, nodeId + 1);
    }

    public void endCellWithData(MiVolumeCell cell, long cellIndex, List<Long> firstIds, List<Long> secondIds) {
        cells.add(new VolumeCellIds(cell, cellIndex, nodeIds, firstIds, secondIds));
        nodeIds.clear();
    }

    @Override
    public VolumeCellIds getCell(long i) {
        return cells.get((int) i);
    }

    @Override
    public long getNumCells() {
        return cells.size();
    }

    @Override
    public long getEndNodeId() {
        return endNodeId;
    }

    @Override
    public long getInputCellIdI(long i) {
        return cells.get((int) i).getCellId();
    }

    public <DataT, DataSet extends MiDataSetI> void fillCellData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> target) {
        long size = cells.size();
        target.ensureSize(size);
        for (long i = 0; i < size; i++) {
            target.setValue(i, source.getValue(getInputCellIdI(i)));
        }
    }
}
