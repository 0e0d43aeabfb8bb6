/*
 * Geometry of a vertex-based hexahedral IJK mesh in which each coordinate is the centroid of the
 * cell with that flat index.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class VertexCoordMesh<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
        extends IjkGeometryBase<T> {
  private final MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh;
  private final HexCell coordCalculator;

  public VertexCoordMesh(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
    super(mesh);
    this.volumeMesh = mesh;
    this.coordCalculator = new HexCell();
  }

  @Override
  public double[] getCoord(long index) {
    // Converts the flat index to i, j, k in a reused buffer, then loads that cell.
    this.cellIndexer.toIjk(index, this.ijkBuffer);
    this.coordCalculator.loadCell(this.volumeMesh.getGeometry(), this.ijkBuffer);
    return this.coordCalculator.centroid();
  }

  @Override
  public long getTimeStamp() {
    // Summing the two stamps makes a change to either one change this stamp.
    return this.volumeMesh.getGeometry().getTimeStamp() + this.volumeMesh.getTopology().getTimeStamp();
  }
}
