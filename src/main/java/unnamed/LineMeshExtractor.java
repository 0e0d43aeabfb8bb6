/*
 * Line mesh whose point geometry is a VertexIndexer. The end points of each added line are indexed
 * into nodes before the cell is stored, and per-cell data is copied through the topology's input
 * cell ids.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

public class LineMeshExtractor extends LineMeshBase {
  private VertexIndexer vertexIndexer;

  @Override
  public <DataT, DataSet extends MiDataSetI> void extractData(DataSource<DataT, DataSet> source,
                                                              IndexedDataSet<DataT> target) {
    // Only per-cell binding is handled, and output cell i takes the source value at its input cell
    // id.
    assert source.getBinding() == DataBinding.PER_CELL;

    long cellCount = this.topology.getNumCells();
    target.ensureSize(cellCount);

    for (long i = 0L; i < cellCount; ++i) {
      target.setValue(i, source.getValue(this.topology.getInputCellIdI(i)));
    }

  }

  public LineMeshExtractor() {
    // One object serves as both the geometry and the vertex indexer.
    this.geometry = this.vertexIndexer = new VertexIndexer();
  }

  public void addLine(Vector3d start, Vector3d end, long cellId) {
    Vector3d[] points = new Vector3d[]{start, end};
    // reserve must run first, because nodeIndices is null otherwise.
    this.vertexIndexer.indexPoints(this.nodeIndices, points);
    this.topology.setCellNodeIds(cellId, this.nodeIndices[0], this.nodeIndices[1]);
  }

  public void addLine(double[] coords, long cellId) {
    assert coords.length == 6;

    this.vertexIndexer.indexCoords(coords, this.nodeIndices);
    this.topology.setCellNodeIds(cellId, this.nodeIndices[0], this.nodeIndices[1]);
  }
}
