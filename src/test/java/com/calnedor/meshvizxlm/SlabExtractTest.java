package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import org.junit.jupiter.api.Test;

class SlabExtractTest {
  static final TestMeshes.Field F = p -> p[0] + 10 * p[1] + 100 * p[2];

  static double[] center(MeXSurfaceMeshUnstructured<?, ?, ?> s, long c) {
    var cell = s.getTopology().getCell(c);
    double[] m = new double[3];
    for (int n = 0; n < cell.getNumNodes(); n++) {
      double[] p = s.getGeometry().getCoord(cell.getNodeIndex(n));
      for (int a = 0; a < 3; a++) m[a] += p[a] / cell.getNumNodes();
    }
    return m;
  }

  /**
   * Checks that each face of s lies on a side of the box [lo,hi] of the slab, and that the per-cell
   * set gives it the value of its cell, the cell of the 3x3x3 grid found from the face's centre
   * with index `layer` along dimension d.
   */
  static void check(MeXSurfaceMeshUnstructured<?, ?, ?> s, MeXScalardSetI cellValues, int d, int layer, double[] lo, double[] hi) {
    assertEquals(s.getTopology().getNumCells(), cellValues.getSize());
    for (long c = 0; c < s.getTopology().getNumCells(); c++) {
      double[] m = center(s, c), cell = new double[3];
      boolean onSide = false;
      for (int a = 0; a < 3; a++) {
        onSide |= m[a] == lo[a] || m[a] == hi[a];
        cell[a] = (a == d ? layer : Math.min(2, Math.floor(m[a]))) + 0.5;
      }
      assertTrue(onSide, "face " + c + " inside the slab");
      assertEquals(F.applyAsDouble(cell), cellValues.get(c), 1e-12, "face " + c);
    }
  }

  @Test
  void slabOfThicknessOneAlongEachDimension() {
    TestMeshes.HexMesh m = TestMeshes.hexGrid(3, 3, 3);
    MiSlabExtractHexahedronIjk x = MiSlabExtractHexahedronIjk.getNewInstance(m);
    for (Dimension d : Dimension.values()) {
      var s = x.extractSlab(1, 1, d, null);
      assertSame(s, x.getExtract());
      assertEquals(30, s.getTopology().getNumCells()); // 9 + 9 faces across, 12 around
      assertEquals(32, s.getGeometry().getSize());
      double[] lo = {0, 0, 0}, hi = {3, 3, 3};
      lo[d.ordinal()] = 1;
      hi[d.ordinal()] = 2;
      check(s, x.extractScalarSet(TestMeshes.cellScalarsIjk(F)), d.ordinal(), 1, lo, hi);
      MeXScalardSetI nodes = x.extractScalarSet(TestMeshes.nodeScalars(m.geometry, F));
      assertEquals(32, nodes.getSize());
      for (long n = 0; n < 32; n++) assertEquals(F.applyAsDouble(s.getGeometry().getCoord(n)), nodes.get(n), 1e-12);
    }
  }

  /** A cell filter cuts the slab: without the cells i = 0, the skin of the 2x3 cells left. */
  @Test
  void filteredSlab() {
    MiSlabExtractHexahedronIjk x = MiSlabExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(3, 3, 3));
    var s = x.extractSlab(1, 1, Dimension.K, new MiCellFilterIjk() {
      @Override public boolean acceptCell(int i, int j, int k) { return i != 0; }
      @Override public long getTimeStamp() { return 3; }
    });
    assertEquals(22, s.getTopology().getNumCells());
    check(s, x.extractScalarSet(TestMeshes.cellScalarsIjk(F)), 2, 1, new double[] {1, 0, 1}, new double[] {3, 3, 2});
  }

  /** A zero thickness gives the layer of faces at the index, each from its cell of that layer. */
  @Test
  void zeroThickness() {
    MiSlabExtractHexahedronIjk x = MiSlabExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(3, 3, 3));
    var s = x.extractSlab(1, 0, Dimension.J, null);
    assertEquals(9, s.getTopology().getNumCells());
    assertEquals(16, s.getGeometry().getSize());
    check(s, x.extractScalarSet(TestMeshes.cellScalarsIjk(F)), 1, 1, new double[] {9, 1, 9}, new double[] {9, 1, 9});
  }

  @Test
  void indexOutsideTheGrid() {
    MiSlabExtractHexahedronIjk x = MiSlabExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(3, 3, 3));
    for (int index : new int[] {3, 7, -1, -4}) {
      for (int thickness : new int[] {0, 1}) {
        var s = x.extractSlab(index, thickness, Dimension.K, null);
        assertEquals(0, s.getTopology().getNumCells(), "index " + index);
        assertEquals(0, s.getGeometry().getSize());
        assertEquals(0, x.extractScalarSet(TestMeshes.cellScalarsIjk(F)).getSize());
      }
    }
  }
}
