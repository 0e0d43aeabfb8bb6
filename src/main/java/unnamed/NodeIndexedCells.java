/*
 * Builds a quad surface whose nodes are renumbered densely from zero. During a build, mapCellNodes
 * gives each unseen input node id the next local index and appends cells with those indices.
 * endBuild inverts the map into nodeIds, which links each local index to its input id. writeCoords
 * and per-node fillData read through nodeIds, while per-cell data uses each cell's stored input
 * cell id. A beginBuild or beginFullBuild must precede addCell, and endBuild must run before
 * writeCoords.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.HashMap;
import java.util.Map;

public class NodeIndexedCells extends SurfaceMeshBase {

    private long[] nodeIds;
    private HashMap<Long, Integer> indexByNode = null;

    @Override
    public void beginBuild(int nodeCapacity) {
        super.beginBuild(nodeCapacity);
        indexByNode = new HashMap<Long, Integer>();
    }

    /**
     * Example: a first quad 7, 9, 12, 8 maps to 0, 1, 2, 3. A second quad 9, 15, 16, 12 then maps
     * to 1, 4, 5, 2, because ids 9 and 12 are already known.
     */
    private void mapCellNodes(long[] cell) {
        assert cell.length == 4;
        for (int i = 0; i < 4; i++) {
            long key = cell[i];
            Integer index = indexByNode.get(key);
            boolean contained = index != null;
            if (contained == false) {
                int newIndex = indexByNode.size();
                nodeIndices[i] = newIndex;
                indexByNode.put(key, newIndex);
            } else {
                nodeIndices[i] = index;
            }
        }
    }

    @Override
    public void beginFullBuild(int nodeCapacity) {
        super.beginFullBuild(nodeCapacity);
        indexByNode = new HashMap<Long, Integer>();
    }

    public void addCell(long[] quad, long id) {
        mapCellNodes(quad);
        topologyData.appendCellNodes(id, nodeIndices[0], nodeIndices[1], nodeIndices[2], nodeIndices[3]);
    }

    @Override
    public <DataT, DataSet extends MiDataSetI> void fillData(
            DataSource<DataT, DataSet> source, IndexedDataSet<DataT> scalars) {
        if (source.getBinding() == DataBinding.PER_NODE) {
            // Before any endBuild, nodeIds is null and no per-node values are written.
            long count = nodeIds == null ? 0 : nodeIds.length;
            scalars.ensureSize(count);
            for (int i = 0; i < count; i++) {
                long nodeId = nodeIds[i];
                scalars.setValue(i, source.getValue(nodeId));
            }
        } else {
            long count = topologyData.getNumCells();
            scalars.ensureSize(count);
            for (long i = 0; i < count; i++) {
                scalars.setValue(i, source.getValue(topologyData.getInputCellIdI(i)));
            }
        }
    }

    public void replaceCell(long[] quad, long id) {
        mapCellNodes(quad);
        topologyData.appendCellNodes(id, nodeIndices[0], nodeIndices[1], nodeIndices[2], nodeIndices[3]);
    }

    public void writeCoords(MiGeometryI geometry) {
        geometryData.seek(nodeIds.length);
        for (long nodeId : nodeIds) {
            double[] coord = geometry.getCoord(nodeId);
            geometryData.appendCoords(coord[0], coord[1], coord[2]);
        }
    }

    public NodeIndexedCells() {
        this.nodeIds = null;
    }

    @Override
    public void clearBuild() {
        super.clearBuild();
        indexByNode = null;
        nodeIds = null;
    }

    @Override
    public void endBuild() {
        // Map values are dense from 0 to size minus one, so every slot of nodeIds is filled by
        // exactly one entry.
        nodeIds = new long[indexByNode.size()];
        for (Map.Entry<Long, Integer> entry : indexByNode.entrySet()) {
            nodeIds[entry.getValue()] = entry.getKey();
        }
        // The map is dropped, so adding cells again requires a new beginBuild.
        indexByNode = null;
        topologyData.setNodeCount(nodeIds.length);
        super.endBuild();
    }
}
