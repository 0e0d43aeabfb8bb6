/*
 * Checks the point probes on unstructured volume and surface meshes and on vertex and hexahedron
 * IJK grids. setLocation searches for the cell that holds a point, moveLocation starts from a hint
 * cell, and getValue then reads node or cell sets at the found point. The points are fixed so that
 * cells and values can be worked out by hand: P lies in unit cube (0, 0, 1), MOVED in (1, 0, 1),
 * and OUT beyond x = 2. After a failed probe, the tests check for not found, a cell id of -1 and a
 * value of 0 or null.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.*;

import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

import java.util.function.LongPredicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class PointProbeTest {
  /**
   * With F below, F(P) = 0.75 + 1 + 5.25 = 7, and the centre of cube (0, 0, 1) gives F(0.5, 0.5,
   * 1.5) = 6.
   */
  static final double[] P = {0.75, 0.5, 1.75}, MOVED = {1.25, 0.5, 1.75}, OUT = {2.5, 0.5, 0.5};
  static final TestMeshes.Field F = p -> p[0] + 2 * p[1] + 3 * p[2];
  static final int[] PER_CUBE = {1, 6, 2, 6}; // cells per unit cube, in Kind order

  interface IjkPredicate { boolean test(int i, int j, int k); }

  /**
   * Wraps a predicate as a cell filter with a fixed timestamp of 1; filterIjk does the same for
   * IJK cells.
   */
  static MiCellFilterI filter(LongPredicate accept) {
    return new MiCellFilterI() {
      @Override public boolean acceptCell(long cell) { return accept.test(cell); }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  static MiCellFilterIjk filterIjk(IjkPredicate accept) {
    return new MiCellFilterIjk() {
      @Override public boolean acceptCell(int i, int j, int k) { return accept.test(i, j, k); }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  @ParameterizedTest
  @EnumSource(Kind.class)
  void volume(Kind kind) {
    TestMeshes.VolumeMesh mesh = TestMeshes.box(kind, 2, 2, 2);
    // Dividing a cell id by the cells per cube must give the cube index i + 2j + 4k, so the cells
    // of one cube are numbered together; cube (0, 0, 1) has index 4.
    int per = PER_CUBE[kind.ordinal()];
    MiPointProbeUnstructured probe = MiPointProbeUnstructured.getNewInstance(mesh);
    assertTrue(probe.setLocation(P, null));
    assertTrue(probe.isFound());
    assertEquals(4, probe.getCellId() / per); // a cell of cube (0, 0, 1)
    // F is linear, so interpolating node values at P gives F(P) = 7 up to rounding.
    assertEquals(7.0, probe.getValue(TestMeshes.nodeScalars(mesh.geometry, F)), 1e-9);
    assertArrayEquals(P, probe.getValue(TestMeshes.nodeVectors(mesh.geometry, null)), 1e-9);
    // A per-cell set of cell ids returns the found cell's own id.
    assertEquals(probe.getCellId(), probe.getValue(TestMeshes.cellIds()), 0);
    // The previous cell serves as the hint; MOVED lies in the next cube along x, which has index
    // 5.
    assertTrue(probe.moveLocation(MOVED, probe.getCellId(), null));
    assertEquals(5, probe.getCellId() / per);
    assertEquals(F.applyAsDouble(MOVED), probe.getValue(TestMeshes.nodeScalars(mesh.geometry, F)), 1e-9);
    assertFalse(probe.setLocation(OUT, null));
    assertFalse(probe.isFound());
    assertEquals(-1, probe.getCellId());
    // After a failed search, scalar values read as 0 and vector values as null.
    assertEquals(0, probe.getValue(TestMeshes.nodeScalars(mesh.geometry, F)));
    assertNull(probe.getValue(TestMeshes.nodeVectors(mesh.geometry, null)));
  }

  @Test
  void surface() {
    TestMeshes.SurfaceMesh mesh = TestMeshes.quads(2, 2);
    MiPointProbeUnstructured probe = MiPointProbeUnstructured.getNewInstance(mesh);
    double[] p = {0.75, 1.5, 0};
    assertTrue(probe.setLocation(p, null));
    // Quads are numbered i + 2j, so (0.75, 1.5) lies in quad i = 0, j = 1, which is cell 2; F
    // gives 0.75 + 3 + 0 = 3.75.
    assertEquals(2, probe.getCellId());
    assertEquals(3.75, probe.getValue(TestMeshes.nodeScalars(mesh.geometry, F)), 1e-9);
    assertArrayEquals(p, probe.getValue(TestMeshes.nodeVectors(mesh.geometry, null)), 1e-9);
    assertEquals(2, probe.getValue(TestMeshes.cellIds()), 0);
    assertTrue(probe.moveLocation(new double[] {1.25, 1.5, 0}, 2, null));
    assertEquals(3, probe.getCellId());
    // y = 2.5 lies beyond the 2 by 2 patch.
    assertFalse(probe.setLocation(new double[] {0.5, 2.5, 0}, null));
  }

  @Test
  void ijkVertex() {
    MiPointProbeIjk probe = MiPointProbeIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    assertTrue(probe.setLocation(P, null));
    assertArrayEquals(new int[] {0, 0, 1}, probe.getCellId());
    // A per-cell IJK set gives the value for the whole cell, not an interpolation: F at the centre
    // (0.5, 0.5, 1.5) is 6, while F(P) would be 7.
    assertEquals(6.0, probe.getValue(TestMeshes.cellScalarsIjk(F)), 1e-9);
    // IJK sets are read per cell only
    assertThrows(UnsupportedOperationException.class, () -> probe.getValue(TestMeshes.nodeScalarsIjk(F)));
    assertTrue(probe.moveLocation(MOVED, 0, 0, 1, null));
    assertArrayEquals(new int[] {1, 0, 1}, probe.getCellId());
    assertFalse(probe.setLocation(OUT, null));
    assertFalse(probe.isFound());
    assertEquals(0, probe.getValue(TestMeshes.cellScalarsIjk(F)));
  }

  @Test
  void ijkHex() {
    TestMeshes.HexMesh mesh = TestMeshes.hexGrid(2, 2, 2);
    MiPointProbeHexahedronIjk probe = MiPointProbeHexahedronIjk.getNewInstance(mesh);
    assertTrue(probe.setLocation(P, null));
    assertArrayEquals(new int[] {0, 0, 1}, probe.getCellId());
    assertEquals(7.0, probe.getValue(TestMeshes.nodeScalars(mesh.geometry, F)), 1e-9);
    assertArrayEquals(P, probe.getValue(TestMeshes.nodeVectors(mesh.geometry, null)), 1e-9);
    // The flat id of cell (0, 0, 1) in a 2 by 2 by 2 grid is 0 + 0 + 1 * 4 = 4.
    assertEquals(4, probe.getValue(TestMeshes.cellIds()), 0);
    assertEquals(6.0, probe.getValue(TestMeshes.cellScalarsIjk(F)), 1e-9);
    assertTrue(probe.moveLocation(MOVED, 0, 0, 1, null));
    assertArrayEquals(new int[] {1, 0, 1}, probe.getCellId());
    assertEquals(F.applyAsDouble(MOVED), probe.getValue(TestMeshes.nodeScalars(mesh.geometry, F)), 1e-9);
    assertFalse(probe.setLocation(OUT, null));
    assertFalse(probe.isFound());
    assertEquals(0, probe.getValue(TestMeshes.nodeScalars(mesh.geometry, F)));
    assertNull(probe.getValue(TestMeshes.nodeVectors(mesh.geometry, null)));
  }

  /** Filters and cell ranges limit the search; a wrong or rejected hint falls back to the search. */
  @Test
  void filtersRangesAndHints() {
    MiPointProbeUnstructured u = MiPointProbeUnstructured.getNewInstance(TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2));
    // With hexahedra each cube is one cell, and cell 4 holds P, so rejecting it makes the search
    // fail.
    assertFalse(u.setLocation(P, filter(c -> c != 4)));
    // Hint cell 0 does not hold P, so the probe falls back to a search and finds cell 4.
    assertTrue(u.moveLocation(P, 0, null));
    assertEquals(4, u.getCellId());
    for (MiPointProbeIjk p : new MiPointProbeIjk[] {MiPointProbeIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2)),
        MiPointProbeHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2))}) {
      // P lies at k = 1, which the filter rejects; a failed IJK probe reports -1 for each index.
      assertFalse(p.setLocation(P, filterIjk((i, j, k) -> k == 0)));
      assertArrayEquals(new int[] {-1, -1, -1}, p.getCellId());
      // The wrong hint (1, 1, 0) still leads to the right cell.
      assertTrue(p.moveLocation(P, 1, 1, 0, null));
      assertArrayEquals(new int[] {0, 0, 1}, p.getCellId());
      p.addCellRange(1, 0, 0, 2, 2, 2); // begin i, j, k then end i, j, k (exclusive): the cells i = 1
      // The range keeps only i = 1 and P lies at i = 0, so this fails even with the right hint.
      assertFalse(p.moveLocation(P, 0, 0, 1, null));
      // MOVED lies at i = 1, inside the range.
      assertTrue(p.setLocation(MOVED, null));
      assertArrayEquals(new int[] {1, 0, 1}, p.getCellId());
      p.clearCellRanges();
      assertTrue(p.setLocation(P, null));
      assertArrayEquals(new int[] {0, 0, 1}, p.getCellId());
    }
  }

  /** More cells than an octree leaf holds: the IJK locators must still find each cell. */
  @Test
  void ijkOctreeOnLargerGrid() {
    int n = 6;
    MiPointProbeIjk v = MiPointProbeIjk.getNewInstance(TestMeshes.vertexGrid(n, n, n));
    MiPointProbeHexahedronIjk h = MiPointProbeHexahedronIjk.getNewInstance(TestMeshes.hexGrid(n, n, n));
    for (int k = 0; k < n; k++)
      for (int j = 0; j < n; j++)
        for (int i = 0; i < n; i++) {
          // Offsets 0.3, 0.6 and 0.9 keep each point strictly inside cell (i, j, k), away from its
          // faces, across all 216 cells of the 6 by 6 by 6 grid.
          double[] p = {i + 0.3, j + 0.6, k + 0.9};
          int[] ijk = {i, j, k};
          assertTrue(v.setLocation(p, null) && h.setLocation(p, null));
          assertArrayEquals(ijk, v.getCellId());
          assertArrayEquals(ijk, h.getCellId());
        }
  }
}
