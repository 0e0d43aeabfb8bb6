/*
 * JUnit tests of the library's cell extractors on small grids of unit cells: unstructured volume
 * and surface meshes, curvilinear IJ meshes, and IJK vertex and hexahedron grids. Each test
 * chooses cells by id set, index, filter or range and hands the extract to check. check builds the
 * expected face centers from the chosen cubes and compares them with the centers of the extracted
 * quadrangles. It also checks the shrink factor and, when a set is given, each face's CODE value.
 * Further tests cover changing factors or cells on a reused extractor, dead and refused cells,
 * per-node data on shrunk cells, and the begin and end callback calls.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXDataSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.LongToDoubleFunction;

import org.junit.jupiter.api.Test;

/** Cell extraction on 2x2x2 grids of unit cubes (2x2 squares for surfaces). */
class CellExtractTest {
  /**
   * Encodes the unit cube holding a point as 100i + 10j + k of its lower corner. For example,
   * (1.5, 0.5, 1.5) gives 101. A per-cell set built from it tells check which cube a face value
   * came from.
   */
  static final TestMeshes.Field CODE = p -> 100 * Math.floor(p[0]) + 10 * Math.floor(p[1]) + Math.floor(p[2]);

  /** The faces a cube (or square, when volume is false) at corner c shrunk by factor gives. */
  static List<String> expectedFaces(int[] c, double factor, boolean volume) {
    List<String> faces = new ArrayList<>();
    // h is half the shrunk edge; factor 0.5 puts each face center a quarter unit from the cube
    // center.
    double h = factor / 2;
    // m is the cube center; a square lies in z = 0, so its one face is the square itself, centered
    // at m.
    double[] m = {c[0] + 0.5, c[1] + 0.5, volume ? c[2] + 0.5 : 0};
    if (!volume) faces.add(key(m));
    else
      for (int a = 0; a < 3; a++)
        for (int s = -1; s <= 1; s += 2) {
          double[] p = m.clone();
          p[a] += s * h;
          faces.add(key(p));
        }
    return faces;
  }

  static String key(double[] p) {
    // Adding 0.0 turns -0.0 into 0.0, so a zero coordinate formats the same whatever its sign.
    // Three decimals let centers computed with rounding error still match.
    return String.format("(%.3f %.3f %.3f)", p[0] + 0.0, p[1] + 0.0, p[2] + 0.0);
  }

  /**
   * Checks that the extract holds the faces of the given cubes and no other, each a quadrangle
   * shrunk by the factor, and that the per-cell set gives each face its cube's CODE value.
   */
  static void check(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, ?> mesh,
      MeXScalardSetI values, double factor, boolean volume, int[]... cubes) {
    MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topo = mesh.getTopology();
    List<String> expected = new ArrayList<>(), got = new ArrayList<>();
    for (int[] c : cubes) expected.addAll(expectedFaces(c, factor, volume));
    // Every extracted cell must be a quadrangle; its center is the mean of its four nodes.
    for (long f = 0; f < topo.getNumCells(); f++) {
      MeXSurfaceCell cell = topo.getCell(f);
      assertEquals(4, cell.getNumNodes());
      double[] center = new double[3];
      for (int n = 0; n < 4; n++) {
        double[] p = mesh.getGeometry().getCoord(cell.getNodeIndex(n));
        for (int a = 0; a < 3; a++) center[a] += p[a] / 4;
      }
      got.add(key(center));
      // Each node must lie factor / 2 from the center along its farthest axis. This holds for a
      // shrunk cube face and a shrunk square alike: factor 0.5 puts nodes at 0.25.
      for (int n = 0; n < 4; n++) {
        double[] p = mesh.getGeometry().getCoord(cell.getNodeIndex(n));
        double extent = 0;
        for (int a = 0; a < 3; a++) extent = Math.max(extent, Math.abs(p[a] - center[a]));
        assertEquals(factor / 2, extent, 1e-9, "node of " + key(center));
      }
      // A value is checked against every cube whose expected faces hold this center. Cubes passed
      // with a set must therefore share no face, or a shared center would be tested against two
      // codes.
      for (int[] c : cubes)
        if (values != null && expectedFaces(c, factor, volume).contains(key(center)))
          assertEquals(CODE.applyAsDouble(new double[] {c[0], c[1], volume ? c[2] : 0}), values.get(f), 1e-12, key(center));
    }
    // Comparing sets and then counts fails on a missing, extra or doubled face. At factor 1,
    // touching cubes list a shared face once per cube, so the extract must give it once per cube
    // too.
    assertEquals(new TreeSet<>(expected), new TreeSet<>(got));
    assertEquals(expected.size(), got.size());
  }

  /**
   * Filter accepting only the listed ids. Its stamp is taken once, so one filter object keeps one
   * time stamp.
   */
  static MiCellFilterI ids(long... accepted) {
    long stamp = MxTimeStamp.getTimeStamp();
    return new MiCellFilterI() {
      @Override public boolean acceptCell(long c) { return Arrays.stream(accepted).anyMatch(a -> a == c); }
      @Override public long getTimeStamp() { return stamp; }
    };
  }

  /**
   * Sorted id set in the form extractCell takes; duplicates collapse.
   */
  static TreeSet<Long> set(long... ids) {
    TreeSet<Long> s = new TreeSet<>();
    for (long i : ids) s.add(i);
    return s;
  }

  @Test
  void unstructuredVolume() {
    TestMeshes.VolumeMesh mesh = TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2);
    MiCellExtractUnstructured x = MiCellExtractUnstructured.getNewInstance(mesh);
    // cell id of cube (i,j,k) is i + 2j + 4k; CODE of cube (i,j,k) is 100i + 10j + k
    MiScalardSetI code = TestMeshes.nodeScalars(mesh.geometry, CODE);
    // Each cell's value is the node value at its first node. check expects the cube's CODE, which
    // it is when that node is the lower corner, since floor leaves whole coordinates as they are.
    MiScalardSetI perCell = new MiScalardSetI() {
      @Override public double get(long c) { return code.get(mesh.topology.getCell(c).nodes[0]); }
      @Override public DataBinding getBinding() { return DataBinding.PER_CELL; }
      @Override public String getName() { return "code"; }
      @Override public long getTimeStamp() { return 1; }
    };
    // Cell 3 is cube (1, 1, 0) by i + 2j + 4k. Java evaluates arguments left to right, so the
    // scalar set is mapped onto the extract just made.
    check(x.extractCell(set(3), 1.0, null), x.extractScalarSet(perCell), 1.0, true, new int[] {1, 1, 0});
    // Ids 0 and 7 are opposite corners, (0, 0, 0) and (1, 1, 1), which share no face.
    check(x.extractCell(set(0, 7), 1.0, null), x.extractScalarSet(perCell), 1.0, true, new int[] {0, 0, 0}, new int[] {1, 1, 1});
    // With no id set, the filter picks the cells: 5 = 1 + 4 is cube (1, 0, 1).
    check(x.extractCell(1.0, ids(5)), x.extractScalarSet(perCell), 1.0, true, new int[] {1, 0, 1});
  }

  @Test
  void unstructuredSurface() {
    TestMeshes.SurfaceMesh mesh = TestMeshes.quads(2, 2);
    MiCellExtractUnstructured x = MiCellExtractUnstructured.getNewInstance(mesh);
    MiScalardSetI perCell = new MiScalardSetI() {
      // CODE at the cell's first node; z is 0, so the code is 100i + 10j.
      @Override public double get(long c) { return CODE.applyAsDouble(mesh.geometry.getCoord(mesh.topology.getCell(c).nodes[0])); }
      @Override public DataBinding getBinding() { return DataBinding.PER_CELL; }
      @Override public String getName() { return "code"; }
      @Override public long getTimeStamp() { return 1; }
    };
    // Squares are numbered i + 2j, so 3 is (1, 1) here and 1 is (1, 0) below.
    check(x.extractCell(set(3), 1.0, null), x.extractScalarSet(perCell), 1.0, false, new int[] {1, 1});
    check(x.extractCell(set(0, 3), 1.0, null), x.extractScalarSet(perCell), 1.0, false, new int[] {0, 0}, new int[] {1, 1});
    check(x.extractCell(1.0, ids(1)), x.extractScalarSet(perCell), 1.0, false, new int[] {1, 0});
  }

  @Test
  void curvilinear() {
    MiCellExtractIj x = MiCellExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    MiScalardSetIj perCell = new MiScalardSetIj() {
      // Values are indexed by (i, j) directly, so CODE receives the cell indices as coordinates.
      @Override public double get(long i, long j) { return CODE.applyAsDouble(new double[] {i, j, 0}); }
      @Override public StorageLayoutIJ getStorageLayout() { return StorageLayoutIJ.IJ; }
      @Override public DataBinding getBinding() { return DataBinding.PER_CELL; }
      @Override public String getName() { return "code"; }
      @Override public long getTimeStamp() { return 1; }
    };
    // IJ cells are given as flat (i, j) pairs; {1, 0} is the single cell (1, 0).
    check(x.extractCell(new long[] {1, 0}, 1.0, null), x.extractScalarSet(perCell), 1.0, false, new int[] {1, 0});
    // Keeps the diagonal cells (0, 0) and (1, 1).
    MiCellFilterIj two = new MiCellFilterIj() {
      @Override public boolean acceptCell(long i, long j) { return i == j; }
      @Override public long getTimeStamp() { return 1; }
    };
    check(x.extractCell(1.0, two), x.extractScalarSet(perCell), 1.0, false, new int[] {0, 0}, new int[] {1, 1});
  }

  /**
   * Keeps cells with i = j = k, which in a 2 by 2 by 2 grid are (0, 0, 0) and (1, 1, 1).
   */
  static MiCellFilterIjk diagonal() {
    long stamp = MxTimeStamp.getTimeStamp();
    return new MiCellFilterIjk() {
      @Override public boolean acceptCell(int i, int j, int k) { return i == j && j == k; }
      @Override public long getTimeStamp() { return stamp; }
    };
  }

  @Test
  void ijkVertex() {
    MiCellExtractIjk x = MiCellExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    // An index array names one cell as (i, j, k).
    check(x.extractCell(new int[] {1, 0, 1}, 1.0, null), x.extractScalarSet(TestMeshes.cellScalarsIjk(CODE)), 1.0, true, new int[] {1, 0, 1});
    check(x.extractCell(1.0, diagonal()), x.extractScalarSet(TestMeshes.cellScalarsIjk(CODE)), 1.0, true, new int[] {0, 0, 0}, new int[] {1, 1, 1});
  }

  @Test
  void ijkHexahedron() {
    MiCellExtractHexahedronIjk x = MiCellExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    check(x.extractCell(new int[] {1, 0, 1}, 1.0, null), x.extractScalarSet(TestMeshes.cellScalarsIjk(CODE)), 1.0, true, new int[] {1, 0, 1});
    check(x.extractCell(1.0, diagonal()), x.extractScalarSet(TestMeshes.cellScalarsIjk(CODE)), 1.0, true, new int[] {0, 0, 0}, new int[] {1, 1, 1});
  }
  /** Changing only the shrink factor, or the cells at factor 1 after a shrunk extract, must move the nodes right. */
  @Test
  void factorChanges() {
    // Each extractor is reused across calls that differ from the previous one only in factor, or
    // only in cells, so the nodes must be rebuilt each time.
    MiCellExtractUnstructured u = MiCellExtractUnstructured.getNewInstance(TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2));
    check(u.extractCell(set(0), 0.5, null), null, 0.5, true, new int[] {0, 0, 0});
    check(u.extractCell(set(0), 1.0, null), null, 1.0, true, new int[] {0, 0, 0});
    check(u.extractCell(set(0), 0.5, null), null, 0.5, true, new int[] {0, 0, 0});
    check(u.extractCell(set(7), 1.0, null), null, 1.0, true, new int[] {1, 1, 1});
    check(u.extractCell(set(7), 0.5, null), null, 0.5, true, new int[] {1, 1, 1});
    MiCellExtractUnstructured q = MiCellExtractUnstructured.getNewInstance(TestMeshes.quads(2, 2));
    check(q.extractCell(set(0), 0.5, null), null, 0.5, false, new int[] {0, 0});
    check(q.extractCell(set(3), 1.0, null), null, 1.0, false, new int[] {1, 1});
    check(q.extractCell(set(3), 0.5, null), null, 0.5, false, new int[] {1, 1});
    MiCellExtractIj ij = MiCellExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    // Cell (1, 1) shrunk, then full size, then all cells unfiltered.
    check(ij.extractCell(new long[] {1, 1}, 0.5, null), null, 0.5, false, new int[] {1, 1});
    check(ij.extractCell(new long[] {1, 1}, 1.0, null), null, 1.0, false, new int[] {1, 1});
    check(ij.extractCell(1.0, null), null, 1.0, false, new int[] {0, 0}, new int[] {1, 0}, new int[] {0, 1}, new int[] {1, 1});
    MiCellExtractIjk ijk = MiCellExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    check(ijk.extractCell(new int[] {1, 1, 1}, 0.5, null), null, 0.5, true, new int[] {1, 1, 1});
    check(ijk.extractCell(new int[] {1, 1, 1}, 1.0, null), null, 1.0, true, new int[] {1, 1, 1});
    MiCellExtractHexahedronIjk hex = MiCellExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    check(hex.extractCell(new int[] {1, 1, 1}, 0.5, null), null, 0.5, true, new int[] {1, 1, 1});
    check(hex.extractCell(new int[] {1, 1, 1}, 1.0, null), null, 1.0, true, new int[] {1, 1, 1});
    // A 3 by 1 by 2 grid holds these six cubes. They are checked at full size without values,
    // since touching faces would match two codes, and shrunk with values.
    int[][] all = {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {0, 0, 1}, {1, 0, 1}, {2, 0, 1}};
    // The vertex and hexahedron IJK extractors run the same checks through their shared
    // MiCellExtractIjk type.
    for (MiCellExtractIjk x : new MiCellExtractIjk[] {MiCellExtractIjk.getNewInstance(TestMeshes.vertexGrid(3, 1, 2)),
        MiCellExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(3, 1, 2))}) {
      check(x.extractCell(1.0, null), null, 1.0, true, all);
      check(x.extractCell(0.5, null), x.extractScalarSet(TestMeshes.cellScalarsIjk(CODE)), 0.5, true, all);
    }
  }

  /** Going back from some cells to all cells, with the same factor and filter, extracts all cells again. */
  @Test
  void allCellsAgain() {
    MiCellExtractUnstructured u = MiCellExtractUnstructured.getNewInstance(TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2));
    MiCellExtractUnstructured q = MiCellExtractUnstructured.getNewInstance(TestMeshes.quads(2, 2));
    MiCellExtractIj ij = MiCellExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    MiCellExtractIjk vertex = MiCellExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MiCellExtractIjk hex = MiCellExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    // Two passes test going back from some cells to all cells after a full cycle.
    for (int pass = 0; pass < 2; pass++) {
      // A full extract counts every cube face: 8 cubes times 6 faces is 48, and 4 squares give 4.
      // A single cube gives 6 faces and a single square 1.
      assertEquals(48, u.extractCell(1.0, null).getTopology().getNumCells());
      assertEquals(4, q.extractCell(1.0, null).getTopology().getNumCells());
      assertEquals(4, ij.extractCell(1.0, null).getTopology().getNumCells());
      assertEquals(48, vertex.extractCell(1.0, null).getTopology().getNumCells());
      assertEquals(48, hex.extractCell(1.0, null).getTopology().getNumCells());
      assertEquals(6, u.extractCell(set(1), 1.0, null).getTopology().getNumCells());
      assertEquals(1, q.extractCell(set(1), 1.0, null).getTopology().getNumCells());
      assertEquals(1, ij.extractCell(new long[] {1, 0}, 1.0, null).getTopology().getNumCells());
      assertEquals(6, vertex.extractCell(new int[] {1, 0, 0}, 1.0, null).getTopology().getNumCells());
      assertEquals(6, hex.extractCell(new int[] {1, 0, 0}, 1.0, null).getTopology().getNumCells());
    }
  }

  /** Cell ranges take the first cell (i, j[, k]) then the end (i, j[, k]), the end excluded. */
  @Test
  void cellRanges() {
    MiCellExtractIj ij = MiCellExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    // From cell (1, 0) to end (2, 1), excluded, the range holds only cell (1, 0).
    ij.addCellRange(1, 0, 2, 1);
    check(ij.extractCell(1.0, null), null, 1.0, false, new int[] {1, 0});
    ij.clearCellRanges();
    check(ij.extractCell(1.0, null), null, 1.0, false, new int[] {0, 0}, new int[] {1, 0}, new int[] {0, 1}, new int[] {1, 1});
    MiCellExtractIjk vertex = MiCellExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MiCellExtractIjk hex = MiCellExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    for (MiCellExtractIjk x : new MiCellExtractIjk[] {vertex, hex}) {
      // From (1, 0, 0) to (2, 1, 2), excluded: i = 1, j = 0 and k = 0 or 1, the two cubes checked
      // next.
      x.addCellRange(1, 0, 0, 2, 1, 2);
      check(x.extractCell(1.0, null), null, 1.0, true, new int[] {1, 0, 0}, new int[] {1, 0, 1});
      x.clearCellRanges();
      // Clearing the ranges brings back all 48 faces.
      assertEquals(48, x.extractCell(1.0, null).getTopology().getNumCells());
    }
  }

  /** Dead cells, cells out of range and cells the filter refuses are left out. */
  @Test
  void cellsLeftOut() {
    TestMeshes.VolumeMesh box = TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2);
    // Topology in which cell 0 is dead, filled with the box's own cells over the same geometry.
    TestMeshes.VolumeTopology topo = new TestMeshes.VolumeTopology(box.geometry) {
      @Override public boolean isDead(long c) { return c == 0; }
      @Override public boolean hasDeadCells() { return true; }
    };
    topo.cells.addAll(box.topology.cells);
    MiCellExtractUnstructured u = MiCellExtractUnstructured.getNewInstance(new TestMeshes.VolumeMesh(box.geometry) {
      @Override public TestMeshes.VolumeTopology getTopology() { return topo; }
    });
    // Cell 0 is dead and 99 is past the last id, 7, so only cube 7 is extracted.
    check(u.extractCell(set(0, 7, 99), 1.0, null), null, 1.0, true, new int[] {1, 1, 1});
    // The filter accepts 0 and 1, but 0 is dead, which leaves cube (1, 0, 0).
    check(u.extractCell(1.0, ids(0, 1)), null, 1.0, true, new int[] {1, 0, 0});
    // All cells but the dead one: 7 cubes times 6 faces is 42.
    assertEquals(42, u.extractCell(1.0, null).getTopology().getNumCells());
    MiCellExtractIjk ijk = MiCellExtractIjk.getNewInstance(new TestMeshes.VertexMesh(2, 2, 2) {
      @Override public TestMeshes.TopologyIjk getTopology() {
        return new TestMeshes.TopologyIjk(2, 2, 2) {
          @Override public boolean isDead(int i, int j, int k) { return i + j + k == 0; }
          @Override public boolean hasDeadCells() { return true; }
        };
      }
    });
    // The diagonal filter also picks the dead (0, 0, 0), so only (1, 1, 1) remains.
    check(ijk.extractCell(1.0, diagonal()), null, 1.0, true, new int[] {1, 1, 1});
    // Asking for the dead cell alone must give an empty extract.
    assertEquals(0, ijk.extractCell(new int[] {0, 0, 0}, 1.0, null).getTopology().getNumCells());
    MiCellExtractIj ij = MiCellExtractIj.getNewInstance(new TestMeshes.CurvilinearMesh(2, 2) {
      @Override public TestMeshes.TopologyIj getTopology() {
        return new TestMeshes.TopologyIj(2, 2) {
          @Override public boolean isDead(long i, long j) { return i + j == 0; }
          @Override public boolean hasDeadCells() { return true; }
        };
      }
    });
    // The flat pairs name (0, 0), which is dead, and (1, 0).
    check(ij.extractCell(new long[] {0, 0, 1, 0}, 1.0, null), null, 1.0, false, new int[] {1, 0});
  }

  /** A per-node set gives each extracted node the value of its input node, also on shrunk cells. */
  @Test
  void nodeValues() {
    // f tells nodes apart: node (2, 0, 1) gives 2 + 0 + 100 = 102, so a value taken from the wrong
    // input node fails.
    TestMeshes.Field f = p -> p[0] + 10 * p[1] + 100 * p[2];
    TestMeshes.VolumeMesh box = TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2);
    MiCellExtractUnstructured u = MiCellExtractUnstructured.getNewInstance(box);
    // Cell 5 is cube (1, 0, 1), centered at (1.5, 0.5, 1.5) and shrunk by 0.5 about that center.
    checkNodes(u.extractCell(set(5), 0.5, null), u.extractScalarSet(TestMeshes.nodeScalars(box.geometry, f)), f, 0.5, new double[] {1.5, 0.5, 1.5});
    // The vector set is checked by applying f to each extracted vector and comparing with f at the
    // input node position.
    MeXVec3dSetI v = u.extractVec3Set(TestMeshes.nodeVectors(box.geometry, null));
    checkNodes(u.getExtract(), v, n -> f.applyAsDouble(v.get(n)), f, 0.5, new double[] {1.5, 0.5, 1.5});
    TestMeshes.HexMesh hexMesh = TestMeshes.hexGrid(2, 2, 2);
    MiCellExtractHexahedronIjk hex = MiCellExtractHexahedronIjk.getNewInstance(hexMesh);
    checkNodes(hex.extractCell(new int[] {1, 0, 1}, 0.5, null), hex.extractScalarSet(TestMeshes.nodeScalars(hexMesh.geometry, f)), f, 0.5, new double[] {1.5, 0.5, 1.5});
    MeXVec3dSetI hv = hex.extractVec3Set(TestMeshes.nodeVectors(hexMesh.geometry, null));
    checkNodes(hex.getExtract(), hv, n -> f.applyAsDouble(hv.get(n)), f, 0.5, new double[] {1.5, 0.5, 1.5});
    MiCellExtractIj ij = MiCellExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    checkNodes(ij.extractCell(new long[] {1, 1}, 0.5, null), ij.extractScalarSet(TestMeshes.nodeScalarsIj(f)), f, 0.5, new double[] {1.5, 1.5, 0});
    // Per-node vectors (i, j, 0); checkNodes compares f of each with f at the node's unshrunk
    // position.
    MeXVec3dSetI jv = ij.extractVec3Set(new MiVec3dSetIj() {
      @Override public double[] get(long i, long j) { return new double[] {i, j, 0}; }
      @Override public StorageLayoutIJ getStorageLayout() { return StorageLayoutIJ.IJ; }
      @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
      @Override public String getName() { return "position"; }
      @Override public long getTimeStamp() { return 1; }
    });
    checkNodes(ij.getExtract(), jv, n -> f.applyAsDouble(jv.get(n)), f, 0.5, new double[] {1.5, 1.5, 0});
  }

  static void checkNodes(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, ?> mesh,
      MeXScalardSetI values, TestMeshes.Field f, double factor, double[] center) {
    // Scalar form: values::get reads the value of each extracted node.
    checkNodes(mesh, values, values::get, f, factor, center);
  }

  static void checkNodes(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, ?> mesh,
      MeXDataSetI values, LongToDoubleFunction value, TestMeshes.Field f, double factor, double[] center) {
    // Values are read by extracted node index, so the set must be bound per node.
    assertEquals(DataBinding.PER_NODE, values.getBinding());
    MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topo = mesh.getTopology();
    assertTrue(topo.getNumCells() > 0);
    for (long c = 0; c < topo.getNumCells(); c++)
      for (int n = 0; n < topo.getCell(c).getNumNodes(); n++) {
        long node = topo.getCell(c).getNodeIndex(n);
        double[] p = mesh.getGeometry().getCoord(node).clone();
        // Undoes the shrink about the cell center: with factor 0.5 and center 1.5, a node at 1.25
        // maps back to 1.0, its input node.
        for (int a = 0; a < 3; a++) p[a] = center[a] + (p[a] - center[a]) / factor;
        assertEquals(f.applyAsDouble(p), value.applyAsDouble(node), 1e-9, key(p));
      }
  }

  /** Each extraction that changes the cells is framed by the callback; sets of an unhandled binding are refused. */
  @Test
  void callbackAndBindings() {
    List<String> calls = new ArrayList<>();
    // Records only the topology flag of each begin and end call.
    MiExtractorCallback cb = new MiExtractorCallback() {
      @Override public void beginCallback(boolean t, boolean d, boolean f) { calls.add("begin " + t); }
      @Override public void endCallback(boolean t, boolean d, boolean m) { calls.add("end " + t); }
    };
    MiCellExtractUnstructured u = MiCellExtractUnstructured.getNewInstance(TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2));
    MiCellExtractIjk ijk = MiCellExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MiCellExtractIj ij = MiCellExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    u.setExtractorCallback(cb);
    ijk.setExtractorCallback(cb);
    ij.setExtractorCallback(cb);
    u.extractCell(set(1), 1.0, null);
    ijk.extractCell(new int[] {1, 0, 0}, 1.0, null);
    ij.extractCell(new long[] {1, 0}, 1.0, null);
    // Each extraction must give exactly one begin and then one end, both with the topology flag
    // true.
    assertEquals(List.of("begin true", "end true", "begin true", "end true", "begin true", "end true"), calls);
    // The vertex IJK extractor must refuse a per-node IJK scalar set with
    // UnsupportedOperationException.
    assertThrows(UnsupportedOperationException.class, () -> ijk.extractScalarSet(TestMeshes.nodeScalarsIjk(CODE)));
    MiCellExtractHexahedronIjk hex = MiCellExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    hex.extractCell(1.0, null);
    // The hexahedron extractor must likewise refuse the set that TestMeshes.cellIds gives.
    assertThrows(UnsupportedOperationException.class, () -> hex.extractScalarSet(TestMeshes.cellIds()));
  }

}
