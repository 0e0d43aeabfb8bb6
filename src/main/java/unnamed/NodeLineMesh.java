package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.HashMap;

/**
 * Extracted line mesh between input nodes: each input node used becomes one node that keeps its
 * input id, so per-node data maps onto the lines as well as per-cell data.
 */
public class NodeLineMesh extends LineMeshBase {
  private HashMap<Long, Integer> indexMap = new HashMap<Long, Integer>();
  private long[] nodeIds = new long[0];
  private MiGeometryI input;

  public NodeLineMesh() {
    this.geometry = new PointGeometry();
  }

  @Override
  public void reserve(int size) {
    super.reserve(size);
    this.indexMap = new HashMap<Long, Integer>(size);
  }

  // adds the line between two nodes of the input geometry, coming from the given input cell
  public void addLine(MiGeometryI geometry, long nodeA, long nodeB, long cellId) {
    this.input = geometry;
    this.topology.setCellNodeIds(cellId, index(nodeA), index(nodeB));
  }

  private int index(long node) {
    Integer index = this.indexMap.putIfAbsent(node, this.indexMap.size());
    return index != null ? index : this.indexMap.size() - 1;
  }

  // copies the coordinates of the input nodes used
  @Override
  public void finish() {
    this.nodeIds = new long[this.indexMap.size()];
    this.indexMap.forEach((node, index) -> this.nodeIds[index] = node);
    this.geometry.seek(this.nodeIds.length);
    for (int i = 0; i < this.nodeIds.length; i++) {
      double[] p = this.input.getCoord(this.nodeIds[i]);
      this.geometry.setPoint(i, p[0], p[1], p[2]);
    }
    super.finish();
  }

  @Override
  public <DataT, DataSet extends MiDataSetI> void extractData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> target) {
    boolean perNode = source.getBinding() == DataBinding.PER_NODE;
    long size = perNode ? this.nodeIds.length : this.topology.getNumCells();
    target.ensureSize(size);
    for (int i = 0; i < size; i++) {
      target.setValue(i, source.getValue(perNode ? this.nodeIds[i] : this.topology.getInputCellIdI(i)));
    }
  }
}
