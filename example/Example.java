/*
 * Builds a 2 x 2 x 2 mesh of unit cubes by implementing the topology, geometry and mesh
 * interfaces, then runs a skin, a plane slice, an isosurface and a point probe on it and prints
 * what each returns. main makes one Mesh, and field reads node positions from that mesh's own
 * geometry so the data and the mesh agree. Each extractor is created with getNewInstance(mesh);
 * its surface and its scalar set go to print, which shows the counts and up to two sample cells.
 * The probe is placed with setLocation before its cell id, found flag and value are read.
 */
import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * The library as a caller uses it: a 2 x 2 x 2 grid of unit cubes, given by implementing the mesh
 * interfaces, and a few extractors run on it.
 */
public class Example {
  /**
   * There are N + 1 = 3 nodes per axis, so 27 nodes and 8 cells.
   */
  static final int N = 2; // cells along each axis

  /**
   * Node ids run fastest in i, then j, then k; e.g. node(1, 2, 1) = 1 + 3 * (2 + 3 * 1) = 16.
   */
  static long node(int i, int j, int k) {
    return i + (N + 1) * (j + (N + 1) * k);
  }

  /** The cells: each one's 8 nodes, bottom face counter-clockwise, then the top face. */
  static class Topology implements MiHexahedronTopologyExplicitIjk {
    public long[] getCellNodeIndices(int i, int j, int k, long[] n) {
      long[] nodes = {node(i, j, k), node(i + 1, j, k), node(i + 1, j + 1, k), node(i, j + 1, k),
          node(i, j, k + 1), node(i + 1, j, k + 1), node(i + 1, j + 1, k + 1), node(i, j + 1, k + 1)};
      // The caller's array is filled and returned when it holds at least 8 entries; otherwise the
      // freshly built array is returned and n is left as it was.
      if (n == null || n.length < 8) return nodes;
      System.arraycopy(nodes, 0, n, 0, 8);
      return n;
    }
    public long getBeginNodeId() { return 0; }
    /**
     * 27 is one past the largest id node() gives, which is 26 for (2, 2, 2).
     */
    public long getEndNodeId() { return (N + 1) * (N + 1) * (N + 1); }
    public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.IJK; }
    public int getNumCellsI() { return N; }
    public int getNumCellsJ() { return N; }
    public int getNumCellsK() { return N; }
    public boolean isDead(int i, int j, int k) { return false; }
    public boolean hasDeadCells() { return false; }
    /**
     * The stamp is constant because nothing in this mesh ever changes.
     */
    public long getTimeStamp() { return 1; }
  }

  /** The nodes: node (i,j,k) at (i,j,k). */
  static class Geometry implements MiGeometryI {
    /**
     * Inverts node(): for n = 16, 16 % 3 = 1, 16 / 3 % 3 = 2 and 16 / 9 = 1, which gives (1, 2,
     * 1).
     */
    public double[] getCoord(long n) { return new double[] {n % (N + 1), n / (N + 1) % (N + 1), n / ((N + 1) * (N + 1))}; }
    public String getNodeName(long n) { return "node " + n; }
    public long getTimeStamp() { return 1; }
  }

  /**
   * Holds one Topology and one Geometry for its whole life; main hands mesh.geometry to field, so
   * the field is computed on these same coordinates.
   */
  static class Mesh implements MiVolumeMeshHexahedronIjk<Topology, Geometry> {
    final Topology topology = new Topology();
    final Geometry geometry = new Geometry();
    public Topology getTopology() { return topology; }
    public Geometry getGeometry() { return geometry; }
  }

  /** A per-node scalar: x + 2y + 3z. */
  static MiScalardSetI field(Geometry g) {
    return new MiScalardSetI() {
      // At node 16, which is (1, 2, 1), the value is 1 + 4 + 3 = 8; over the grid it ranges from 0
      // at node 0 to 12 at node 26.
      public double get(long n) { double[] p = g.getCoord(n); return p[0] + 2 * p[1] + 3 * p[2]; }
      public DataBinding getBinding() { return DataBinding.PER_NODE; }
      public String getName() { return "x+2y+3z"; }
      public long getTimeStamp() { return 1; }
    };
  }

  static void print(String what, MeXSurfaceMeshUnstructured<?, ?, ?> surface, MeXScalardSetI values) {
    long cells = surface.getTopology().getNumCells();
    long nodes = surface.getGeometry().getSize();
    System.out.printf("%s: %d cells, %d nodes%n", what, cells, nodes);
    // Math.min caps the sample at two cells; an empty extract prints only the counts line.
    for (int c = 0; c < Math.min(cells, 2); c++) {
      long n = surface.getTopology().getCell(c).getNodeIndex(0);
      double[] p = surface.getGeometry().getCoord(n);
      System.out.printf("  cell %d, first node (%.2f, %.2f, %.2f), value %.2f%n", c, p[0], p[1], p[2], values.get(n));
    }
  }

  public static void main(String[] args) {
    Mesh mesh = new Mesh();
    MiScalardSetI field = field(mesh.geometry);

    MiSkinExtractHexahedronIjk skin = MiSkinExtractHexahedronIjk.getNewInstance(mesh);
    // Java evaluates the arguments left to right, so the skin is extracted before the same
    // extractor is asked for the scalar set.
    print("skin", skin.extractSkin(null), skin.extractScalarSet(field));

    MiPlaneSliceExtractHexahedronIjk slice = MiPlaneSliceExtractHexahedronIjk.getNewInstance(mesh);
    // The plane has normal (0, 0, 1) and offset 0.5, so it cuts the bottom layer of cells halfway
    // up.
    print("slice z = 0.5", slice.extractSlice(new SbVec3d(0, 0, 1), 0.5, null), slice.extractScalarSet(field));

    MiIsosurfExtractHexahedronIjk iso = MiIsosurfExtractHexahedronIjk.getNewInstance(mesh);
    // Value 3 is reached exactly at the nodes (1, 1, 0) and (0, 0, 1), so the isosurface passes
    // through those nodes.
    print("isosurface x+2y+3z = 3", iso.extractIsovalue(3, field, null), iso.extractScalarSet(field));

    MiPointProbeHexahedronIjk probe = MiPointProbeHexahedronIjk.getNewInstance(mesh);
    // The point lies in the unit cube from (0, 0, 1) to (1, 1, 2), that is cell (0, 0, 1); there x
    // + 2y + 3z = 0.75 + 1 + 5.25 = 7.
    probe.setLocation(new double[] {0.75, 0.5, 1.75}, null);
    // The cell id is read as three IJK entries.
    int[] cell = probe.getCellId();
    System.out.printf("probe at (0.75, 0.5, 1.75): found %b in cell (%d, %d, %d), value %.2f%n",
        probe.isFound(), cell[0], cell[1], cell[2], probe.getValue(field));
  }
}
