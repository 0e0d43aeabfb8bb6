/*
 * Tests the skin extractors for unstructured, IJK-vertex and IJK-hexahedron meshes built by
 * TestMeshes. Each test extracts a skin, sometimes under a cell filter or cell range, then maps
 * scalar or vector sets onto it and compares them with the field F or with the value of the cell
 * found from each face's centre. checkSkin, checkPerNode and checkPerCell hold the shared
 * assertions, and center gives the node average that tells which box side or cell a face belongs
 * to. One extractor is reused across calls within a test, so later calls check that a new filter,
 * stamp or geometry yields a fresh skin.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.TestMeshes.VolumeMesh;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import java.util.HashSet;
import java.util.Set;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

class SkinExtractTest {
  /**
   * Lower corner of every box checked here.
   */
  static final double[] O = {0, 0, 0};
  /**
   * Weights 1, 10 and 100 give every grid position its own value; for example, point (1, 0, 1)
   * gives 101.
   */
  static final TestMeshes.Field F = p -> p[0] + 10 * p[1] + 100 * p[2];

  /**
   * Accepts only the cell whose index equals cell, and reports stamp as its time stamp.
   */
  static MiCellFilterI keep(long cell, long stamp) {
    return new MiCellFilterI() {
      @Override public boolean acceptCell(long c) { return c == cell; }
      @Override public long getTimeStamp() { return stamp; }
    };
  }

  /**
   * Accepts every cell whose i index equals i, whatever j and k are, with a fixed time stamp of 7.
   */
  static MiCellFilterIjk keepI(int i) {
    return new MiCellFilterIjk() {
      @Override public boolean acceptCell(int ci, int cj, int ck) { return ci == i; }
      @Override public long getTimeStamp() { return 7; }
    };
  }

  /**
   * Averages the node coordinates by adding each one divided by the node count; a unit quad on the
   * plane x = 2 gives (2, 0.5, 0.5).
   */
  static double[] center(MiCell cell, MiGeometryI g) {
    double[] c = new double[3];
    for (int n = 0; n < cell.getNumNodes(); n++) {
      double[] p = g.getCoord(cell.getNodeIndex(n));
      for (int a = 0; a < 3; a++) c[a] += p[a] / cell.getNumNodes();
    }
    return c;
  }

  /**
   * Checks the counts of the skin, that each face lies flat on a side of the box [lo,hi] and turns
   * its normal out of the box, and that the faces cover the box's area.
   */
  static void checkSkin(MeXSurfaceMeshUnstructured<?, ?, ?> s, int faces, int nodes, double[] lo, double... hi) {
    assertEquals(faces, s.getTopology().getNumCells());
    assertEquals(nodes, s.getGeometry().getSize());
    double area = 0;
    for (long c = 0; c < faces; c++) {
      var cell = s.getTopology().getCell(c);
      double[] m = center(cell, s.getGeometry());
      var nrm = cell.getNormal(s.getGeometry()).array;
      int side = -1;
      // The side is the axis on which the centre sits on lo or hi. For the box [0,2]x[0,1]x[0,1],
      // a face centred at (0, 0.5, 0.5) matches only axis 0, because 0.5 is neither 0 nor 1.
      for (int a = 0; a < 3; a++) if (m[a] == lo[a] || m[a] == hi[a]) side = a;
      assertTrue(side >= 0, "face " + c + " inside the box");
      // Every node shares the centre's coordinate on that axis, so the face lies flat in that
      // side's plane.
      for (int n = 0; n < cell.getNumNodes(); n++) assertEquals(m[side], s.getGeometry().getCoord(cell.getNodeIndex(n))[side]);
      // The normal's component must be negative on the lo side and positive on the hi side, which
      // means it points out of the box.
      assertTrue(nrm[side] * (m[side] == lo[side] ? -1 : 1) > 0, "face " + c + " turned inwards");
      area += cell.getArea(s.getGeometry());
    }
    double[] d = {hi[0] - lo[0], hi[1] - lo[1], hi[2] - lo[2]};
    // The face areas must add up to the box's surface; for 2x1x1 that is 2*(2+1+2) = 10, the area
    // of the 10 unit faces.
    assertEquals(2 * (d[0] * d[1] + d[1] * d[2] + d[0] * d[2]), area, 1e-9);
  }

  /** Each node of the skin holds f at its position. */
  static void checkPerNode(MeXSurfaceMeshUnstructured<?, ?, ?> s, MeXScalardSetI set) {
    // The set needs exactly one value per skin node.
    assertEquals(s.getGeometry().getSize(), set.getSize());
    for (long n = 0; n < set.getSize(); n++) assertEquals(F.applyAsDouble(s.getGeometry().getCoord(n)), set.get(n), 1e-12);
  }

  /** Each face holds the value of the cell it comes from, the cell found from the face's centre. */
  static void checkPerCell(MeXSurfaceMeshUnstructured<?, ?, ?> s, MeXScalardSetI set, ToDoubleFunction<double[]> cellValue) {
    // The set needs exactly one value per face.
    assertEquals(s.getTopology().getNumCells(), set.getSize());
    for (long c = 0; c < set.getSize(); c++)
      assertEquals(cellValue.applyAsDouble(center(s.getTopology().getCell(c), s.getGeometry())), set.get(c), 1e-12);
  }

  /** Cell i of a row of unit cubes along x holding a face with this centre (the outer x faces included). */
  static int cellOf(double[] faceCenter, int n) {
    // The floor of the centre's x gives the cell, clamped for the outer face at x = n; with n = 2,
    // a face at x = 2 gives floor 2, which is clamped to cell 1.
    return Math.min(n - 1, (int) Math.floor(faceCenter[0]));
  }

  @Test
  void unstructuredHexahedra() {
    // Two unit hexahedra along x have 10 outer quads and 3*2*2 = 12 nodes.
    VolumeMesh m = TestMeshes.box(Kind.HEXAHEDRON, 2, 1, 1);
    MiSkinExtractUnstructured x = MiSkinExtractUnstructured.getNewInstance(m);
    var s = x.extractSkin(null);
    // extractSkin returns the very object that getExtract hands back.
    assertSame(s, x.getExtract());
    checkSkin(s, 10, 12, O, 2, 1, 1);
    checkPerNode(s, x.extractScalarSet(TestMeshes.nodeScalars(m.geometry, F)));
    // Each face is expected to carry the index of the cell it bounds.
    checkPerCell(s, x.extractScalarSet(TestMeshes.cellIds()), c -> cellOf(c, 2));
    MeXVec3dSetI v = x.extractVec3Set(TestMeshes.nodeVectors(m.geometry, null));
    // The vectors built with a null argument are expected to equal each skin node's position.
    for (long n = 0; n < 12; n++) assertArrayEquals(s.getGeometry().getCoord(n), v.get(n));

    // Keeping only cell 1 (stamp 5) leaves the 6 faces of one cube, all at x >= 1.
    s = x.extractSkin(keep(1, 5));
    assertEquals(6, s.getTopology().getNumCells());
    for (long c = 0; c < 6; c++) assertTrue(center(s.getTopology().getCell(c), s.getGeometry())[0] >= 1);
    checkPerCell(s, x.extractScalarSet(TestMeshes.cellIds()), c -> 1);
    // Node values are extracted again and must match F at the filtered skin's own nodes.
    checkPerNode(s, x.extractScalarSet(TestMeshes.nodeScalars(m.geometry, F)));

    MeXLineMeshUnstructured<?, ?, ?> lines = x.extractLineSkin(null);
    double length = 0;
    for (long c = 0; c < lines.getTopology().getNumCells(); c++) length += lines.getTopology().getCell(c).getLength(lines.getGeometry());
    // Every edge of a 2x1x1 grid lies on its boundary: 8 along x, 6 along y and 6 along z. Each
    // has length 1, so the lengths add up to 20.
    assertEquals(20, lines.getTopology().getNumCells());
    assertEquals(20, length, 1e-12);
  }

  @Test
  void tetrahedraSharingAFace() {
    // The nodes of one unit cube; two tetrahedra over nodes 0 to 4 share the face (0, 2, 4).
    VolumeMesh m = new VolumeMesh(TestMeshes.gridNodes(1, 1, 1));
    m.topology.cells.add(TestMeshes.positive(m.geometry, 0, 1, 2, 4));
    m.topology.cells.add(TestMeshes.positive(m.geometry, 0, 2, 3, 4));
    MiSkinExtractUnstructured x = MiSkinExtractUnstructured.getNewInstance(m);
    var s = x.extractSkin(null);
    // 8 tetrahedron faces minus the 2 copies of the shared face leaves 6; only nodes 0 to 4 are
    // used, hence 5.
    assertEquals(6, s.getTopology().getNumCells());
    assertEquals(5, s.getGeometry().getSize());
    Set<String> skinEdges = new HashSet<>();
    for (long c = 0; c < 6; c++) {
      var cell = s.getTopology().getCell(c);
      assertEquals(3, cell.getNumNodes());
      // Edges are stored as order-free keys, so an edge shared by two triangles is counted once.
      for (int n = 0; n < 3; n++) skinEdges.add(edge(s.getGeometry(), cell.getNodeIndex(n), cell.getNodeIndex((n + 1) % 3)));
    }
    MeXLineMeshUnstructured<?, ?, ?> l = x.extractLineSkin(null);
    Set<String> lines = new HashSet<>();
    for (long c = 0; c < l.getTopology().getNumCells(); c++) {
      var cell = l.getTopology().getCell(c);
      assertEquals(2, cell.getNumNodes());
      // A false result from add means the line skin holds the same edge twice.
      assertTrue(lines.add(edge(l.getGeometry(), cell.getNodeIndex(0), cell.getNodeIndex(1))), "edge twice");
    }
    // A closed surface with 5 nodes and 6 faces has 5 + 6 - 2 = 9 edges.
    assertEquals(9, skinEdges.size());
    assertEquals(skinEdges, lines);
  }

  /**
   * Builds a key from the two coordinate strings in lexicographic order, so (a, b) and (b, a) give
   * the same key.
   */
  static String edge(MiGeometryI g, long a, long b) {
    String p = java.util.Arrays.toString(g.getCoord(a)), q = java.util.Arrays.toString(g.getCoord(b));
    return p.compareTo(q) < 0 ? p + q : q + p;
  }

  /** Tetrahedra, wedges and pyramids: their shared faces go, triangles and quadrangles alike. */
  @Test
  void unstructuredCellKinds() {
    for (Kind kind : new Kind[] {Kind.TETRAHEDRON, Kind.WEDGE, Kind.PYRAMID}) {
      MiSkinExtractUnstructured x = MiSkinExtractUnstructured.getNewInstance(TestMeshes.box(kind, 2, 2, 1));
      // 18 nodes form a 3x3x2 grid, and the face counts differ only in how the 16 unit squares of
      // the box's surface split into triangles and quadrangles.
      checkSkin(x.extractSkin(null), kind == Kind.TETRAHEDRON ? 32 : kind == Kind.WEDGE ? 24 : 16, 18, O, 2, 2, 1);
    }
  }

  /** The skin follows a moved geometry without a change of topology. */
  @Test
  void unstructuredGeometryChange() {
    // Holding the stamp in an array lets the anonymous geometry read its current value while the
    // test raises it.
    long[] stamp = {1};
    TestMeshes.Geometry g = new TestMeshes.Geometry() {
      @Override public long getTimeStamp() { return stamp[0]; }
    };
    g.coords.addAll(TestMeshes.gridNodes(2, 1, 1).coords);
    VolumeMesh m = new VolumeMesh(g);
    // The cells come from a separate 2x1x1 hexahedron box and refer by index to the nodes copied
    // into g.
    m.topology.cells.addAll(TestMeshes.box(Kind.HEXAHEDRON, 2, 1, 1).topology.cells);
    MiSkinExtractUnstructured x = MiSkinExtractUnstructured.getNewInstance(m);
    // The first extraction runs at stamp 1, before the move.
    x.extractSkin(null);
    for (double[] p : g.coords) p[2] *= 3;
    // After z is tripled and the stamp raised, the skin must span [0,2]x[0,1]x[0,3].
    stamp[0]++;
    checkSkin(x.extractSkin(null), 10, 12, O, 2, 1, 3);
  }

  @Test
  void vertexIjk() {
    MiSkinExtractIjk x = MiSkinExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 1, 1));
    var s = x.extractSkin(null);
    assertSame(s, x.getExtract());
    checkSkin(s, 10, 12, O, 2, 1, 1);
    // Each face is expected to hold F at its cell's centre (i + 0.5, 0.5, 0.5); a face centred at
    // x = 1.5 gives cell 1, so 1.5 + 5 + 50 = 56.5.
    checkPerCell(s, x.extractScalarSet(TestMeshes.cellScalarsIjk(F)), c -> F.applyAsDouble(new double[] {cellOf(c, 2) + 0.5, 0.5, 0.5}));
    // The vertex extractor refuses IJK sets bound per node.
    assertThrows(UnsupportedOperationException.class, () -> x.extractScalarSet(TestMeshes.nodeScalarsIjk(F)));

    // Keeping i = 1 leaves the cube [1,2]x[0,1]x[0,1], with 6 faces and 8 nodes.
    s = x.extractSkin(keepI(1));
    checkSkin(s, 6, 8, new double[] {1, 0, 0}, 2, 1, 1);

    // the skin of a mesh of another cell layout doesn't change the faces of this one's cells
    TestMeshes.VertexMesh other = TestMeshes.vertexGrid(2, 1, 1);
    other.cellLayout = CellStorageLayout.I_MIN_FIRST;
    MiSkinExtractIjk.getNewInstance(other).extractSkin(null);
    // A filter that accepts every cell, with a new stamp of 8, must bring back the full two-cell
    // skin.
    checkSkin(x.extractSkin(new MiCellFilterIjk() {
      @Override public boolean acceptCell(int i, int j, int k) { return true; }
      @Override public long getTimeStamp() { return 8; }
    }), 10, 12, O, 2, 1, 1);
  }

  @Test
  void hexahedronIjk() {
    TestMeshes.HexMesh m = TestMeshes.hexGrid(2, 1, 1);
    MiSkinExtractHexahedronIjk x = MiSkinExtractHexahedronIjk.getNewInstance(m);
    var s = x.extractSkin(null);
    assertSame(s, x.getExtract());
    checkSkin(s, 10, 12, O, 2, 1, 1);
    checkPerNode(s, x.extractScalarSet(TestMeshes.nodeScalars(m.geometry, F)));
    checkPerCell(s, x.extractScalarSet(TestMeshes.cellScalarsIjk(F)), c -> F.applyAsDouble(new double[] {cellOf(c, 2) + 0.5, 0.5, 0.5}));

    // Keeping i = 0 leaves the unit cube at the origin.
    s = x.extractSkin(keepI(0));
    checkSkin(s, 6, 8, O, 1, 1, 1);
    checkPerNode(s, x.extractScalarSet(TestMeshes.nodeScalars(m.geometry, F)));
  }

  /** A cell range keeps the skin of the cells inside it, on each kind of mesh. */
  @Test
  void cellRanges() {
    // Each of the three extractors is set to keep only cell 1 of three cells along x. The 6 faces
    // expected show that the upper bound of a range is not included.
    MiSkinExtractUnstructured u = MiSkinExtractUnstructured.getNewInstance(TestMeshes.box(Kind.HEXAHEDRON, 3, 1, 1));
    u.addCellRange(1, 2);
    var s = u.extractSkin(null);
    MiSkinExtractIjk v = MiSkinExtractIjk.getNewInstance(TestMeshes.vertexGrid(3, 1, 1));
    v.addCellRange(1, 0, 0, 2, 1, 1);
    MiSkinExtractHexahedronIjk h = MiSkinExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(3, 1, 1));
    h.addCellRange(1, 0, 0, 2, 1, 1);
    for (var skin : java.util.List.of(s, v.extractSkin(null), h.extractSkin(null))) {
      assertEquals(6, skin.getTopology().getNumCells());
      for (long c = 0; c < 6; c++) {
        double x = center(skin.getTopology().getCell(c), skin.getGeometry())[0];
        assertTrue(x >= 1 && x <= 2, "face outside cell 1");
      }
    }
    // Once the ranges are cleared, the full 3x1x1 skin returns: 14 faces and 4*2*2 = 16 nodes.
    h.clearCellRanges();
    checkSkin(h.extractSkin(null), 14, 16, O, 3, 1, 1);
  }
}
