/*
 * Base for extracted line meshes that pairs a line-cell topology with a point geometry. Building
 * follows reserve, then the line additions of a subclass that fill the two-slot nodeIndices
 * buffer, then finish. finish finalizes the points, records the geometry size as the topology's
 * end node id and drops the buffer. clearMesh resets the base mesh, the topology and the geometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public abstract class LineMeshBase extends MeshBase<MeXGeometryI>
        implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> {
  public LineCellArray topology = new LineCellArray();
  public int[] nodeIndices = null;
  public PointGeometry geometry;

  public abstract <DataT, DataSet extends MiDataSetI> void extractData(DataSource<DataT, DataSet> source, IndexedDataSet<DataT> target);

  public void finish() {
    this.geometry.finishPoints();
    this.topology.setEndNodeId(this.geometry.getSize());
    // With the buffer released, adding more lines needs another reserve.
    this.nodeIndices = null;
  }

  @Override
  public void clearMesh() {
    super.clearMesh();
    this.topology.clear();
    this.geometry.reset();
    this.nodeIndices = null;
  }

  @Override
  public String toString() {
    StringBuffer builder = new StringBuffer();
    builder.append(this.getGeometry());
    builder.append(this.getTopology());
    builder.append(super.toString());
    return builder.toString();
  }

  @Override
  public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
    return this.topology;
  }

  public void reserve(int size) {
    // Earlier cells are discarded, and the geometry is positioned by seek with the same size.
    this.topology.clear();
    this.geometry.seek(size);
    this.topology.setCapacity(size);
    // The two slots hold the node indices of one line while it is added.
    this.nodeIndices = new int[2];
  }

  @Override
  public MeXGeometryI getGeometry() {
    return this.geometry;
  }
}
