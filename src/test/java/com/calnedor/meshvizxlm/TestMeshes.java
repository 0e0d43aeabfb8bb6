/*
 * Builds small test meshes of unit cubes and unit squares by implementing the library's mesh,
 * topology, cell, geometry and data-set interfaces, and builds data sets whose values come from
 * the position of a node or cell. The unstructured meshes and the IJK hexahedron mesh share a
 * Geometry list whose indices are node ids. gridNodes lays nodes out with i fastest, then j, then
 * k, and node and cubeNodes compute ids in that same order, so the cells that box, quads and
 * HexTopology build index straight into that list. The IJK-vertex and IJ meshes instead compute
 * coordinates from the indices on demand. Every getTimeStamp here returns 1.
 */
package com.calnedor.meshvizxlm;

import com.calnedor.meshvizxlm.extractors.cell.MxCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxPyramidCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxQuadrangleCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxTetrahedronCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxWedgeCellExtract;
import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * The caller's side of the library for the tests: small meshes of unit cubes built by
 * implementing the mesh interfaces, and data sets defined by a function of the position.
 */
public final class TestMeshes {
  /**
   * Only static factories and nested types live here, so instances are never made.
   */
  private TestMeshes() {}

  /** A scalar function of a point. */
  public interface Field extends ToDoubleFunction<double[]> {}

  // ---------------------------------------------------------------- geometry

  /** Node coordinates held in a list; node ids are list indices. */
  public static class Geometry implements MiGeometryI {
    /**
     * A node's id is its position in this list. box's pyramid case appends apex nodes after the
     * grid nodes, so the list can be longer than gridNodes made it.
     */
    public final List<double[]> coords = new ArrayList<>();

    /**
     * Returns the index the new point received. The first call on an empty geometry returns 0, the
     * next returns 1, and so on.
     */
    public long add(double x, double y, double z) {
      coords.add(new double[] {x, y, z});
      return coords.size() - 1;
    }

    /**
     * The clone lets a caller change the returned array without changing the stored coordinate.
     */
    @Override public double[] getCoord(long node) { return coords.get((int) node).clone(); }
    @Override public String getNodeName(long node) { return Long.toString(node); }
    @Override public long getTimeStamp() { return 1; }
  }

  /** The nodes of an nx x ny x nz grid of unit cubes, node (i,j,k) at (i,j,k). */
  public static Geometry gridNodes(int nx, int ny, int nz) {
    Geometry g = new Geometry();
    // The k-outer, i-inner loop order gives i the fastest-changing ids, which node() relies on.
    // With nx=2 and ny=1, layer k=0 gets ids 0,1,2 for j=0 and ids 3,4,5 for j=1.
    for (int k = 0; k <= nz; k++)
      for (int j = 0; j <= ny; j++)
        for (int i = 0; i <= nx; i++) g.add(i, j, k);
    return g;
  }

  /** Node id of (i,j,k) in {@link #gridNodes}. */
  public static long node(int nx, int ny, int i, int j, int k) {
    // The long casts keep the products from overflowing int on large grids. With nx=2 and ny=1,
    // node (1,1,0) is 1 + 3*(1 + 2*0) = 4, matching the gridNodes order.
    return i + (long) (nx + 1) * (j + (long) (ny + 1) * k);
  }

  /** The 8 nodes of cube (i,j,k): bottom face counter-clockwise from above, then the top face. */
  public static long[] cubeNodes(int nx, int ny, int i, int j, int k) {
    // With nx=ny=1, cube (0,0,0) gives ids {0,1,3,2,4,5,7,6}, because node = i + 2*(j + 2k).
    return new long[] {node(nx, ny, i, j, k), node(nx, ny, i + 1, j, k), node(nx, ny, i + 1, j + 1, k),
        node(nx, ny, i, j + 1, k), node(nx, ny, i, j, k + 1), node(nx, ny, i + 1, j, k + 1),
        node(nx, ny, i + 1, j + 1, k + 1), node(nx, ny, i, j + 1, k + 1)};
  }

  // ---------------------------------------------------------------- unstructured volume

  /** The cell kinds, with their facets ordered so that their normals point out of the cell. */
  public enum Kind {
    /**
     * Entries are positions in a cell's node array, not node ids. The bottom facet is listed as
     * 0,3,2,1, the reverse of its counter-clockwise order from above, so by the right-hand rule
     * its normal points down, out of the cube. The top facet 4,5,6,7 points up.
     */
    HEXAHEDRON(new int[][] {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}, {3, 0, 4, 7}}),
    /**
     * These orientations hold when nodes 1,2,3 give a positive signed volume, which positive()
     * enforces. For nodes at the origin, x, y and z, facet {0,2,1} has normal y × x = -z, which
     * points away from the cell.
     */
    TETRAHEDRON(new int[][] {{0, 2, 1}, {0, 1, 3}, {1, 2, 3}, {2, 0, 3}}),
    /**
     * Nodes 0,1,2 are the bottom triangle and 3,4,5 the top triangle directly above them. The
     * bottom is reversed, as for the hexahedron.
     */
    WEDGE(new int[][] {{0, 2, 1}, {3, 4, 5}, {0, 1, 4, 3}, {1, 2, 5, 4}, {2, 0, 3, 5}}),
    /**
     * Nodes 0 to 3 form the base and node 4 is the apex.
     */
    PYRAMID(new int[][] {{0, 3, 2, 1}, {0, 1, 4}, {1, 2, 4}, {2, 3, 4}, {3, 0, 4}});

    /**
     * All cells of a kind share this one array, so changing it changes every such cell.
     */
    final int[][] facets;

    Kind(int[][] facets) {
      this.facets = facets;
    }
  }

  /** A volume cell as a caller writes one, on the library's cell utilities. */
  public static class VolumeCell implements MiVolumeCell {
    public final Kind kind;
    public final long[] nodes;

    /**
     * The varargs array is stored as given. box passes the shared cubeNodes array for a
     * hexahedron.
     */
    public VolumeCell(Kind kind, long... nodes) {
      this.kind = kind;
      this.nodes = nodes;
    }

    @Override public int getNumNodes() { return nodes.length; }
    @Override public long getNodeIndex(int node) { return nodes[node]; }
    @Override public double[] getCenter(MiGeometryI geometry) { return MxCellExtract.getCenter(geometry, this); }
    @Override public int getNumFacets() { return kind.facets.length; }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
      // The default branch handles PYRAMID, the only kind not named above. Each kind is sent to
      // that kind's library helper.
      switch (kind) {
        case HEXAHEDRON: return MxHexahedronCellExtract.getLongestEdgeLength(geometry, this);
        case TETRAHEDRON: return MxTetrahedronCellExtract.getLongestEdgeLength(geometry, this);
        case WEDGE: return MxWedgeCellExtract.getLongestEdgeLength(geometry, this);
        default: return MxPyramidCellExtract.getLongestEdgeLength(geometry, this);
      }
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
      // The point and the caller's weights array go to the helper for this kind unchanged, and
      // PYRAMID again takes the default branch.
      switch (kind) {
        case HEXAHEDRON: return MxHexahedronCellExtract.isPointInsideCell(geometry, this, point, weights);
        case TETRAHEDRON: return MxTetrahedronCellExtract.isPointInsideCell(geometry, this, point, weights);
        case WEDGE: return MxWedgeCellExtract.isPointInsideCell(geometry, this, point, weights);
        default: return MxPyramidCellExtract.isPointInsideCell(geometry, this, point, weights);
      }
    }

    @Override
    public long[] getNodesIndexOfFacet(int facet, long[] nodesIndex) {
      // The facet table turns local corner positions into global node ids.
      int[] f = kind.facets[facet];
      // The caller's array is reused only when its length equals the facet's node count; otherwise
      // a new array is made. For hexahedron facet 0 of cube (0,0,0) with nx=ny=1, the cell nodes
      // {0,1,3,2,...} give {0,2,3,1}.
      long[] out = nodesIndex != null && nodesIndex.length == f.length ? nodesIndex : new long[f.length];
      for (int i = 0; i < f.length; i++) out[i] = nodes[f[i]];
      return out;
    }

    @Override
    public double[] getFacetCenter(int facet, MiGeometryI geometry) {
      double[] c = new double[3];
      for (int n : kind.facets[facet]) {
        double[] p = geometry.getCoord(nodes[n]);
        // Dividing each term by the facet's node count sums to the mean of its corners. The top
        // facet of cube (0,0,0) gives (0.5,0.5,1).
        for (int a = 0; a < 3; a++) c[a] += p[a] / kind.facets[facet].length;
      }
      return c;
    }

    @Override
    public int getMarchingCaseId(boolean[] nodesSign, long beginNodeId) {
      int id = 0;
      // Bit i is set when the cell's i-th node is positive. nodesSign is indexed by node id minus
      // beginNodeId. A hexahedron with only its local nodes 0 and 6 positive gives 1 + 64 = 65.
      for (int i = 0; i < nodes.length; i++) if (nodesSign[(int) (nodes[i] - beginNodeId)]) id |= 1 << i;
      return id;
    }

    @Override
    public int[] getIsosurfTopology(int caseId, int[] edges) {
      // The case id and edges array go to the helper for this kind, and PYRAMID takes the default
      // branch.
      switch (kind) {
        case HEXAHEDRON: return MxHexahedronCellExtract.getIsosurfTopology(caseId, edges);
        case TETRAHEDRON: return MxTetrahedronCellExtract.getIsosurfTopology(caseId, edges);
        case WEDGE: return MxWedgeCellExtract.getIsosurfTopology(caseId, edges);
        default: return MxPyramidCellExtract.getIsosurfTopology(caseId, edges);
      }
    }
  }

  /** A list of cells over nodes 0 to numNodes-1. */
  public static class Topology<C extends com.calnedor.meshvizxlm.mesh.cell.MiCell> {
    /**
     * A cell's id is its index in this list.
     */
    public final List<C> cells = new ArrayList<>();
    final Geometry geometry;

    Topology(Geometry geometry) {
      this.geometry = geometry;
    }

    public C getCell(long cell) { return cells.get((int) cell); }
    public long getNumCells() { return cells.size(); }
    public long getBeginNodeId() { return 0; }
    /**
     * The end id is exclusive and read live from the geometry, so it includes apex nodes added
     * after this topology was made.
     */
    public long getEndNodeId() { return geometry.coords.size(); }
    /**
     * No cell is ever dead.
     */
    public boolean isDead(long cell) { return false; }
    public boolean hasDeadCells() { return false; }
    public String getCellName(long cell) { return Long.toString(cell); }
    public long getTimeStamp() { return 1; }
  }

  /**
   * Only ties the shared list behaviour to the explicit volume-topology interface with VolumeCell
   * cells.
   */
  public static class VolumeTopology extends Topology<VolumeCell> implements MiVolumeTopologyExplicitI<VolumeCell> {
    VolumeTopology(Geometry geometry) {
      super(geometry);
    }
  }

  public static class VolumeMesh implements MiVolumeMeshUnstructured<VolumeCell, VolumeTopology, Geometry> {
    public final Geometry geometry;
    public final VolumeTopology topology;

    public VolumeMesh(Geometry geometry) {
      this.geometry = geometry;
      // The topology gets the same Geometry instance, so getEndNodeId follows later node additions
      // such as pyramid apexes.
      this.topology = new VolumeTopology(geometry);
    }

    @Override public VolumeTopology getTopology() { return topology; }
    @Override public Geometry getGeometry() { return geometry; }
  }

  /**
   * An nx x ny x nz box of unit cubes, each cube filled with cells of the given kind: one
   * hexahedron, six tetrahedra about its diagonal, two wedges, or six pyramids about its centre.
   */
  public static VolumeMesh box(Kind kind, int nx, int ny, int nz) {
    VolumeMesh mesh = new VolumeMesh(gridNodes(nx, ny, nz));
    List<VolumeCell> cells = mesh.topology.cells;
    // Cells are added cube by cube with i fastest, so for the hexahedron kind the cell id of cube
    // (i,j,k) equals its node-style index i + nx*(j + ny*k).
    for (int k = 0; k < nz; k++)
      for (int j = 0; j < ny; j++)
        for (int i = 0; i < nx; i++) {
          long[] n = cubeNodes(nx, ny, i, j, k);
          switch (kind) {
            case HEXAHEDRON:
              // The hexahedron keeps this array itself, with no copy.
              cells.add(new VolumeCell(kind, n));
              break;
            case WEDGE:
              // The cut through corners 0,2,4,6 splits the cube into two prisms. Their bottom
              // triangles (0,1,2) and (0,2,3) both run counter-clockwise from above, and each top
              // triangle sits directly over its bottom.
              cells.add(new VolumeCell(kind, n[0], n[1], n[2], n[4], n[5], n[6]));
              cells.add(new VolumeCell(kind, n[0], n[2], n[3], n[4], n[6], n[7]));
              break;
            case TETRAHEDRON:
              // the six paths from corner 0 to corner 6 along the cube's edges
              int[][] paths = {{1, 2}, {1, 5}, {3, 2}, {3, 7}, {4, 5}, {4, 7}};
              // Each path 0→a→b→6 gives one tetrahedron, and all six share the 0–6 diagonal.
              // positive() orders the middle two nodes so the tetrahedron facet table faces
              // outward.
              for (int[] p : paths) cells.add(positive(mesh.geometry, n[0], n[p[0]], n[p[1]], n[6]));
              break;
            default:
              double[] c = mesh.geometry.getCoord(n[0]);
              // The apex is a new node at the cube centre, appended after the grid nodes, so
              // existing grid ids are unchanged. Cube (0,0,0) gets its apex at (0.5,0.5,0.5).
              long apex = mesh.geometry.add(c[0] + 0.5, c[1] + 0.5, c[2] + 0.5);
              for (int[] f : Kind.HEXAHEDRON.facets)
                cells.add(new VolumeCell(kind, n[f[3]], n[f[2]], n[f[1]], n[f[0]], apex));
          }
        }
    return mesh;
  }

  /** A tetrahedron whose nodes 1, 2, 3 turn counter-clockwise seen from node 0's opposite side. */
  static VolumeCell positive(Geometry g, long a, long b, long c, long d) {
    // vol is the triple product u·(v×w), six times the signed volume of the tetrahedron.
    double[] p = g.getCoord(a), q = g.getCoord(b), r = g.getCoord(c), s = g.getCoord(d);
    double[] u = {q[0] - p[0], q[1] - p[1], q[2] - p[2]}, v = {r[0] - p[0], r[1] - p[1], r[2] - p[2]},
        w = {s[0] - p[0], s[1] - p[1], s[2] - p[2]};
    // With a at the origin, b=(1,0,0), c=(0,1,0) and d=(0,0,1), vol is 1, so the order is kept.
    double vol = u[0] * (v[1] * w[2] - v[2] * w[1]) - u[1] * (v[0] * w[2] - v[2] * w[0]) + u[2] * (v[0] * w[1] - v[1] * w[0]);
    // A vol that is not positive swaps b and c, which flips the sign.
    return vol > 0 ? new VolumeCell(Kind.TETRAHEDRON, a, b, c, d) : new VolumeCell(Kind.TETRAHEDRON, a, c, b, d);
  }

  // ---------------------------------------------------------------- unstructured surface

  public static class QuadCell implements MiSurfaceCell {
    public final long[] nodes;

    public QuadCell(long... nodes) {
      this.nodes = nodes;
    }

    @Override public int getNumNodes() { return nodes.length; }
    @Override public long getNodeIndex(int node) { return nodes[node]; }
    @Override public double[] getCenter(MiGeometryI geometry) { return MxCellExtract.getCenter(geometry, this); }
    /**
     * The library helper takes the longest edge as the size.
     */
    @Override public double getRelativeSize(MiGeometryI geometry) { return MxQuadrangleCellExtract.getLongestEdgeLength(geometry, this); }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
      return MxQuadrangleCellExtract.isPointInsideCell(geometry, this, point, weights);
    }
  }

  public static class SurfaceTopology extends Topology<QuadCell> implements MiSurfaceTopologyExplicitI<QuadCell> {
    SurfaceTopology(Geometry geometry) {
      super(geometry);
    }
  }

  public static class SurfaceMesh implements MiSurfaceMeshUnstructured<QuadCell, SurfaceTopology, Geometry> {
    public final Geometry geometry;
    public final SurfaceTopology topology;

    SurfaceMesh(Geometry geometry) {
      this.geometry = geometry;
      this.topology = new SurfaceTopology(geometry);
    }

    @Override public SurfaceTopology getTopology() { return topology; }
    @Override public Geometry getGeometry() { return geometry; }
  }

  /** An nx x ny square of unit quadrangles in the plane z = 0. */
  public static SurfaceMesh quads(int nx, int ny) {
    // nz=0 builds a single layer of (nx+1)(ny+1) nodes.
    SurfaceMesh mesh = new SurfaceMesh(gridNodes(nx, ny, 0));
    for (int j = 0; j < ny; j++)
      for (int i = 0; i < nx; i++) {
        long[] n = cubeNodes(nx, ny, i, j, 0);
        // Only the first four cubeNodes ids are used: the bottom face, counter-clockwise from
        // above, all inside the single layer.
        mesh.topology.cells.add(new QuadCell(n[0], n[1], n[2], n[3]));
      }
    return mesh;
  }

  // ---------------------------------------------------------------- IJK meshes

  /** The cells of an nx x ny x nz grid, none dead. */
  public static class TopologyIjk implements MiTopologyIjk {
    /**
     * These are cell counts per axis. The grid has one more node than cells along each axis.
     */
    final int nx, ny, nz;

    TopologyIjk(int nx, int ny, int nz) {
      this.nx = nx;
      this.ny = ny;
      this.nz = nz;
    }

    @Override public int getNumCellsI() { return nx; }
    @Override public int getNumCellsJ() { return ny; }
    @Override public int getNumCellsK() { return nz; }
    @Override public boolean isDead(int i, int j, int k) { return false; }
    @Override public boolean hasDeadCells() { return false; }
    @Override public long getTimeStamp() { return 1; }
  }

  /** The IJK-vertex mesh: each cell hands out the coordinates of its 8 corners. */
  public static class VertexMesh implements MiVolumeMeshVertexHexahedronIjk<TopologyIjk, MiGeometryHexahedronIjk> {
    public final TopologyIjk topology;
    /**
     * The field is package-private and mutable, so tests in this package can change it. Each
     * geometry from getGeometry reads it at call time.
     */
    CellStorageLayout cellLayout = CellStorageLayout.K_MIN_FIRST;

    VertexMesh(int nx, int ny, int nz) {
      topology = new TopologyIjk(nx, ny, nz);
    }

    @Override public TopologyIjk getTopology() { return topology; }

    @Override
    public MiGeometryHexahedronIjk getGeometry() {
      // A new geometry object is made on each call, and it reads the mesh's current cellLayout.
      return new MiGeometryHexahedronIjk() {
        @Override
        public void getCellCoords(int i, int j, int k, double[] coords) {
          // The corner order matches cubeNodes, so corner n of cell (i,j,k) is its n-th cubeNodes
          // node.
          int[][] corners = {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}};
          for (int n = 0; n < 8; n++) {
            // coords receives 8 xyz triples, so it must hold at least 24 values. For cell (1,0,2),
            // corner 6 is written as (2,1,3).
            coords[3 * n] = i + corners[n][0];
            coords[3 * n + 1] = j + corners[n][1];
            coords[3 * n + 2] = k + corners[n][2];
          }
        }

        @Override public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.IJK; }
        @Override public CellStorageLayout getCellStorageLayout() { return cellLayout; }
        @Override public long getTimeStamp() { return 1; }
      };
    }
  }

  public static VertexMesh vertexGrid(int nx, int ny, int nz) {
    return new VertexMesh(nx, ny, nz);
  }

  /** The IJK-hexahedron mesh: explicit node indices per cell over {@link #gridNodes}. */
  public static class HexTopology extends TopologyIjk implements MiHexahedronTopologyExplicitIjk {
    HexTopology(int nx, int ny, int nz) {
      super(nx, ny, nz);
    }

    @Override
    public long[] getCellNodeIndices(int i, int j, int k, long[] nodeIndices) {
      // The ids match the gridNodes geometry that HexMesh pairs with this topology.
      long[] n = cubeNodes(nx, ny, i, j, k);
      // A null or too-short caller array gets the fresh array instead; otherwise the 8 ids are
      // copied into the caller's array.
      if (nodeIndices == null || nodeIndices.length < 8) return n;
      System.arraycopy(n, 0, nodeIndices, 0, 8);
      return nodeIndices;
    }

    @Override public long getBeginNodeId() { return 0; }
    /**
     * The exclusive end equals the gridNodes node count. A single cube gives 2*2*2 = 8.
     */
    @Override public long getEndNodeId() { return (long) (nx + 1) * (ny + 1) * (nz + 1); }
    @Override public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.IJK; }
  }

  public static class HexMesh implements MiVolumeMeshHexahedronIjk<HexTopology, Geometry> {
    public final HexTopology topology;
    public final Geometry geometry;

    HexMesh(int nx, int ny, int nz) {
      topology = new HexTopology(nx, ny, nz);
      // Built from the same nx, ny and nz as the topology, so the topology's node ids are valid
      // indices here.
      geometry = gridNodes(nx, ny, nz);
    }

    @Override public HexTopology getTopology() { return topology; }
    @Override public Geometry getGeometry() { return geometry; }
  }

  public static HexMesh hexGrid(int nx, int ny, int nz) {
    return new HexMesh(nx, ny, nz);
  }

  // ---------------------------------------------------------------- IJ curvilinear surface

  public static class TopologyIj implements MiTopologyIj {
    final int nx, ny;

    TopologyIj(int nx, int ny) {
      this.nx = nx;
      this.ny = ny;
    }

    /**
     * Unlike the IJK topology, these counts are long.
     */
    @Override public long getNumCellsI() { return nx; }
    @Override public long getNumCellsJ() { return ny; }
    @Override public boolean isDead(long i, long j) { return false; }
    @Override public String getCellName(long i, long j) { return i + "," + j; }
    @Override public boolean hasDeadCells() { return false; }
    @Override public long getTimeStamp() { return 1; }
  }

  /** An nx x ny curvilinear square of unit cells in the plane z = 0, node (i,j) at (i,j,0). */
  public static class CurvilinearMesh implements MiSurfaceMeshCurvilinear<TopologyIj, MiGeometryIj> {
    public final TopologyIj topology;

    CurvilinearMesh(int nx, int ny) {
      topology = new TopologyIj(nx, ny);
    }

    @Override public TopologyIj getTopology() { return topology; }

    @Override
    public MiGeometryIj getGeometry() {
      return new MiGeometryIj() {
        // Node (i,j) lies at (i,j,0), and there are nx+1 by ny+1 nodes. Each call builds a new
        // geometry object.
        @Override public double[] getCoord(long i, long j) { return new double[] {i, j, 0}; }
        @Override public String getNodeName(long i, long j) { return i + "," + j; }
        @Override public long getTimeStamp() { return 1; }
      };
    }
  }

  public static CurvilinearMesh curvilinear(int nx, int ny) {
    return new CurvilinearMesh(nx, ny);
  }

  // ---------------------------------------------------------------- data sets

  /** A per-node scalar set over the nodes of a geometry. */
  public static MiScalardSetI nodeScalars(MiGeometryI geometry, Field f) {
    return new MiScalardSetI() {
      // f is evaluated on each get, at the coordinate of the node whose id is index.
      @Override public double get(long index) { return f.applyAsDouble(geometry.getCoord(index)); }
      @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
      @Override public String getName() { return "nodeScalars"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  /** A per-cell scalar set whose value for cell c is c. */
  public static MiScalardSetI cellIds() {
    return new MiScalardSetI() {
      // The value equals the cell index, so a result reveals which cell it came from.
      @Override public double get(long index) { return index; }
      @Override public DataBinding getBinding() { return DataBinding.PER_CELL; }
      @Override public String getName() { return "cellIds"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  /** A per-node vector set over the nodes of a geometry: the node's position times the given factors. */
  public static MiVec3dSetI nodeVectors(MiGeometryI geometry, double[] constant) {
    return new MiVec3dSetI() {
      @Override
      public double[] get(long index) {
        // Returns a copy of the constant when one is given, so callers can't change it; otherwise
        // returns the node's coordinate.
        return constant != null ? constant.clone() : geometry.getCoord(index);
      }

      @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
      @Override public String getName() { return "nodeVectors"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  /** A per-node scalar set on an IJK grid of unit cubes: f at node (i,j,k). */
  public static MiScalardSetIjk nodeScalarsIjk(Field f) {
    return new MiScalardSetIjk() {
      // Node (i,j,k) is evaluated at (i,j,k), the same position gridNodes and the vertex mesh give
      // it.
      @Override public double get(int i, int j, int k) { return f.applyAsDouble(new double[] {i, j, k}); }
      @Override public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.IJK; }
      @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
      @Override public String getName() { return "nodeScalarsIjk"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  /** A per-cell scalar set on an IJK grid: f at the centre of cell (i,j,k). */
  public static MiScalardSetIjk cellScalarsIjk(Field f) {
    return new MiScalardSetIjk() {
      // Cell (i,j,k) is evaluated at its centre. Cell (0,0,0) gives f(0.5,0.5,0.5).
      @Override public double get(int i, int j, int k) { return f.applyAsDouble(new double[] {i + 0.5, j + 0.5, k + 0.5}); }
      @Override public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.IJK; }
      @Override public DataBinding getBinding() { return DataBinding.PER_CELL; }
      @Override public String getName() { return "cellScalarsIjk"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  /** A per-node vector set on an IJK grid: the constant vector, or the node's position if null. */
  public static MiVec3dSetIjk nodeVectorsIjk(double[] constant) {
    return new MiVec3dSetIjk() {
      // The clone keeps callers from changing the shared constant, and a null constant yields the
      // node position (i,j,k).
      @Override public double[] get(int i, int j, int k) { return constant != null ? constant.clone() : new double[] {i, j, k}; }
      @Override public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.IJK; }
      @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
      @Override public String getName() { return "nodeVectorsIjk"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  /** A per-node scalar set on an IJ curvilinear square: f at node (i,j,0). */
  public static MiScalardSetIj nodeScalarsIj(Field f) {
    return new MiScalardSetIj() {
      // Node (i,j) is evaluated at (i,j,0), matching the curvilinear geometry.
      @Override public double get(long i, long j) { return f.applyAsDouble(new double[] {i, j, 0}); }
      @Override public StorageLayoutIJ getStorageLayout() { return StorageLayoutIJ.IJ; }
      @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
      @Override public String getName() { return "nodeScalarsIj"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }
}
