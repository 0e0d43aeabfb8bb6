/*
 * Presents a hexahedral IJK volume mesh with explicit topology as a cell grid whose storage layout
 * comes from that topology. The constructor installs a bounds visitor. For a cell (i, j, k), the
 * visitor reads the cell's eight node indices from the topology and their coordinates from the
 * geometry. It then writes their minimum and maximum corners into the given box.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class IjkVolumeMesh<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
        extends CellValueGrid<T> {
  private MiVolumeMeshHexahedronIjk<T, G> volumeMesh;

  /**
   * Static accessor that the anonymous visitor uses to reach the wrapped mesh of its enclosing
   * instance.
   */
  public static MiVolumeMeshHexahedronIjk getMesh(IjkVolumeMesh owner) {
    return owner.volumeMesh;
  }

  @Override
  public StorageLayoutIJK getStorageLayout() {
    return this.volumeMesh.getTopology().getStorageLayout();
  }

  public IjkVolumeMesh(MiVolumeMeshHexahedronIjk<T, G> mesh, boolean cached) {
    super(mesh, cached);
    this.volumeMesh = mesh;
    // Computes the axis-aligned bounding box of the eight nodes of a cell.
    this.boundsVisitor = new CellVisitor() {
      // Reused for every visit instead of being allocated per cell.
      private long[] nodeIndices = new long[8];

      @Override
      public void visit(int i, int j, int k, BoundingBox box) {
        MiGeometryI geometry = IjkVolumeMesh.getMesh(IjkVolumeMesh.this).getGeometry();
        ((MiHexahedronTopologyExplicitIjk) IjkVolumeMesh.getMesh(IjkVolumeMesh.this).getTopology()).getCellNodeIndices(i, j, k, this.nodeIndices);
        // Node 0 seeds both corners, so the loop compares only the remaining seven nodes. A cell
        // that is flat on an axis gives equal min and max on that axis.
        long nodeIndex = this.nodeIndices[0];
        double[] coords = geometry.getCoord(nodeIndex);
        double minX = coords[0];
        double minY = coords[1];
        double minZ = coords[2];
        double maxX = coords[0];
        double maxY = coords[1];
        double maxZ = coords[2];

        for (int n = 1; n < 8; ++n) {
          nodeIndex = this.nodeIndices[n];
          coords = geometry.getCoord(nodeIndex);
          if (minX > coords[0]) {
            minX = coords[0];
          }

          if (minY > coords[1]) {
            minY = coords[1];
          }

          if (minZ > coords[2]) {
            minZ = coords[2];
          }

          if (maxX < coords[0]) {
            maxX = coords[0];
          }

          if (maxY < coords[1]) {
            maxY = coords[1];
          }

          if (maxZ < coords[2]) {
            maxZ = coords[2];
          }
        }

        box.set(minX, minY, minZ, maxX, maxY, maxZ);
      }
    };
  }
}
