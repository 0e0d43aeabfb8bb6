/*
 * Checks the outline extractors for unstructured, IJ and IJK meshes that TestMeshes builds from
 * unit cells. Each test extracts an outline, then checks its shape with assertBox and its values
 * with assertNodeValues or assertCellValues against the linear field F. The helpers read the
 * extracted line mesh through segment, which returns both end points of one line cell. Several
 * extractors are called a second time, after a filter, a cell range or a geometry change, so the
 * tests also check that a later call extracts again rather than returning the earlier outline. In
 * every test, extractOutline runs before getExtract and extractScalarSet.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OutlineExtractTest {
  /**
   * F is linear, so values interpolated along an edge or at a cell centre are exact; with weights
   * 1, 10 and 100, F(1, 0, 2) = 201 and F(0.5, 0.5, 2.5) = 255.5.
   */
  static final TestMeshes.Field F = p -> p[0] + 10 * p[1] + 100 * p[2];

  /**
   * Returns the coordinates of both end nodes of line cell c, and fails the test if the cell does
   * not have exactly two nodes.
   */
  static double[][] segment(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> m, long c) {
    MeXLineCell cell = m.getTopology().getCell(c);
    assertEquals(2, cell.getNumNodes());
    return new double[][] {m.getGeometry().getCoord(cell.getNodeIndex(0)), m.getGeometry().getCoord(cell.getNodeIndex(1))};
  }

  /**
   * The outline of the box lo-hi (flat if lo[2] == hi[2]): each unit segment lies on one of its
   * edges (12, or 4 when flat), and they cover each edge once.
   */
  static void assertBox(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> m, double[] lo, double[] hi) {
    // Holds the total length of unit segments per edge, keyed by the two fixed coordinates
    // followed by the axis digit, e.g. "0.0,1.0,2" for a segment along z at x = 0, y = 1.
    Map<String, Double> length = new HashMap<>();
    for (long c = 0; c < m.getTopology().getNumCells(); c++) {
      double[][] s = segment(m, c);
      int axis = -1;
      StringBuilder key = new StringBuilder();
      for (int a = 0; a < 3; a++) {
        // A coordinate that differs between the two ends gives the segment's axis; a second
        // differing coordinate fails the test, so diagonal segments are rejected.
        if (s[0][a] != s[1][a]) {
          assertEquals(-1, axis, "segment along one axis: " + Arrays.deepToString(s));
          axis = a;
        } else {
          // Each fixed coordinate must lie on a face of the box, at lo or hi, which puts the
          // segment on an edge line.
          assertTrue(s[0][a] == lo[a] || s[0][a] == hi[a], "segment on an edge: " + Arrays.deepToString(s));
          key.append(s[0][a]).append(',');
        }
      }
      assertTrue(axis >= 0, "segment not degenerate");
      assertEquals(1, Math.abs(s[1][axis] - s[0][axis]), 1e-12, "unit segment");
      // Checks the cell's own length computation as well as its end points.
      assertEquals(1, m.getTopology().getCell(c).getLength(m.getGeometry()), 1e-12, "length of a unit segment");
      length.merge(key.toString() + axis, 1.0, Double::sum);
    }
    // A flat box has 4 edges because z is fixed at lo[2] == hi[2], and a box with depth has 12;
    // fewer keys means an edge is missing from the outline.
    assertEquals(lo[2] == hi[2] ? 4 : 12, length.size(), length::toString);
    length.forEach((k, l) -> {
      // The key's last character is the axis digit 0, 1 or 2. The summed length must equal the
      // box's extent along that axis, so an edge of length 3 needs three unit segments, and a
      // duplicated segment makes the sum too large.
      int axis = k.charAt(k.length() - 1) - '0';
      assertEquals(hi[axis] - lo[axis], l, 1e-12, k);
    });
  }

  /**
   * Turns its arguments into a coordinate array.
   */
  static double[] v(double... c) {
    return c;
  }

  /** Each outline node carries F at its position. */
  static void assertNodeValues(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> m, MeXScalardSetI set) {
    // Rejects an empty outline, which would otherwise pass the loop below with no checks.
    assertTrue(m.getTopology().getNumCells() > 0);
    for (long c = 0; c < m.getTopology().getNumCells(); c++)
      for (int i = 0; i < 2; i++) {
        // Node values are indexed by the extracted node index, not by the segment index.
        long n = m.getTopology().getCell(c).getNodeIndex(i);
        assertEquals(F.applyAsDouble(m.getGeometry().getCoord(n)), set.get(n), 1e-12, "node " + n);
      }
  }

  /** Each segment of the outline of the box lo-hi carries F at the centre of the one cell it bounds. */
  static void assertCellValues(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> m, MeXScalardSetI set,
      double[] lo, double[] hi) {
    for (long c = 0; c < m.getTopology().getNumCells(); c++) {
      double[][] s = segment(m, c);
      double[] centre = new double[3];
      // Finds the centre of the cell that a segment bounds: the midpoint along the segment's axis,
      // and half a unit inward from the box face on each fixed axis. For example, in box
      // (0,0,0)-(2,1,3) the segment (0,0,2)-(0,0,3) gives centre (0.5, 0.5, 2.5) and F = 255.5.
      for (int a = 0; a < 3; a++)
        centre[a] = s[0][a] != s[1][a] ? Math.min(s[0][a], s[1][a]) + 0.5 : s[0][a] == lo[a] ? lo[a] + 0.5 : hi[a] - 0.5;
      // Cell values are indexed by the segment's cell index c.
      assertEquals(F.applyAsDouble(centre), set.get(c), 1e-12, Arrays.deepToString(s));
    }
  }

  @Test
  void unstructuredVolume() {
    // Two by one by three unit hexahedra give an outline with edges of length 2, 1 and 3, which is
    // 24 unit segments in all.
    TestMeshes.VolumeMesh mesh = TestMeshes.box(Kind.HEXAHEDRON, 2, 1, 3);
    MiOutlineExtractUnstructured ex = MiOutlineExtractUnstructured.getNewInstance(mesh);
    // A null filter keeps every cell.
    assertBox(ex.extractOutline(null), v(0, 0, 0), v(2, 1, 3));
    assertNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
  }

  @Test
  void unstructuredSurface() {
    TestMeshes.SurfaceMesh mesh = TestMeshes.quads(2, 2);
    MiOutlineExtractUnstructured ex = MiOutlineExtractUnstructured.getNewInstance(mesh);
    // A 2 by 2 quad patch has a perimeter of 8 unit segments; assertBox then fails on any interior
    // edge shared by two quads, since such an edge does not lie at lo or hi.
    assertEquals(8, ex.extractOutline(null).getTopology().getNumCells());
    assertBox(ex.getExtract(), v(0, 0, 0), v(2, 2, 0));
    assertNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
  }

  @Test
  void curvilinear() {
    MiOutlineExtractIj ex = MiOutlineExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    assertEquals(8, ex.extractOutline(null).getTopology().getNumCells());
    assertBox(ex.getExtract(), v(0, 0, 0), v(2, 2, 0));
    assertNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalarsIj(F)));
  }

  @Test
  void ijkVertex() {
    MiOutlineExtractIjk ex = MiOutlineExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 1, 3));
    assertBox(ex.extractOutline(null), v(0, 0, 0), v(2, 1, 3));
    assertCellValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.cellScalarsIjk(F)), v(0, 0, 0), v(2, 1, 3));
    // This extractor rejects a per-node IJK set with UnsupportedOperationException but accepts the
    // per-cell set above.
    assertThrows(UnsupportedOperationException.class, () -> ex.extractScalarSet(TestMeshes.nodeScalarsIjk(F)));
  }

  @Test
  void ijkHexahedron() {
    TestMeshes.HexMesh mesh = TestMeshes.hexGrid(2, 1, 3);
    MiOutlineExtractHexahedronIjk ex = MiOutlineExtractHexahedronIjk.getNewInstance(mesh);
    assertBox(ex.extractOutline(null), v(0, 0, 0), v(2, 1, 3));
    assertNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
    // This extractor accepts both per-node sets and per-cell IJK sets on the same extract.
    assertCellValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.cellScalarsIjk(F)), v(0, 0, 0), v(2, 1, 3));
  }

  /** A filter given after a first extraction gives the outline of the accepted cells alone. */
  @Test
  void filterAfterFullExtraction() {
    // Accepts cell 0 only, which the checks below require to be the unit cell at the origin in
    // both unstructured meshes.
    MiCellFilterI first = new MiCellFilterI() {
      @Override public boolean acceptCell(long cell) { return cell == 0; }
      @Override public long getTimeStamp() { return 2; }
    };
    MiCellFilterIj cornerIj = new MiCellFilterIj() {
      @Override public boolean acceptCell(long i, long j) { return i == 1 && j == 1; }
      @Override public long getTimeStamp() { return 2; }
    };
    MiCellFilterIjk upperI = new MiCellFilterIjk() {
      @Override public boolean acceptCell(int i, int j, int k) { return i == 1; }
      @Override public long getTimeStamp() { return 2; }
    };
    MiOutlineExtractUnstructured vol = MiOutlineExtractUnstructured.getNewInstance(TestMeshes.box(Kind.HEXAHEDRON, 2, 1, 1));
    // The unfiltered extraction runs first, so the filtered call below must replace that outline
    // rather than reuse it.
    vol.extractOutline(null);
    assertBox(vol.extractOutline(first), v(0, 0, 0), v(1, 1, 1));
    MiOutlineExtractUnstructured surf = MiOutlineExtractUnstructured.getNewInstance(TestMeshes.quads(2, 2));
    surf.extractOutline(null);
    assertBox(surf.extractOutline(first), v(0, 0, 0), v(1, 1, 0));
    MiOutlineExtractIj ij = MiOutlineExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    ij.extractOutline(null);
    // Only cell (1, 1) is accepted, so the outline is the unit square from (1, 1) to (2, 2).
    assertBox(ij.extractOutline(cornerIj), v(1, 1, 0), v(2, 2, 0));
    MiOutlineExtractIjk vertex = MiOutlineExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 1, 1));
    vertex.extractOutline(null);
    // Only the layer i = 1 is accepted, which gives the box from x = 1 to x = 2.
    assertBox(vertex.extractOutline(upperI), v(1, 0, 0), v(2, 1, 1));
    MiOutlineExtractHexahedronIjk hex = MiOutlineExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 1, 1));
    hex.extractOutline(null);
    assertBox(hex.extractOutline(upperI), v(1, 0, 0), v(2, 1, 1));
  }

  /**
   * Cell ranges are given as (iMin, iMax, jMin, jMax[, kMin, kMax]), ends excluded: a small one
   * (the sweep covers it alone) and a large one (the whole grid is swept, the range cuts it).
   */
  @Test
  void cellRanges() {
    MiOutlineExtractIj ij = MiOutlineExtractIj.getNewInstance(TestMeshes.curvilinear(2, 2));
    // As the expected boxes show, the arguments here are begin i, begin j, end i, end j: (1, 0, 2,
    // 1) keeps the single cell i = 1, j = 0.
    ij.addCellRange(1, 0, 2, 1);
    assertBox(ij.extractOutline(null), v(1, 0, 0), v(2, 1, 0));
    MiOutlineExtractIjk vertex = MiOutlineExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    // (1, 0, 0, 2, 1, 1) keeps only cell (1, 0, 0), so the outline is the unit box with x from 1
    // to 2.
    vertex.addCellRange(1, 0, 0, 2, 1, 1);
    assertBox(vertex.extractOutline(null), v(1, 0, 0), v(2, 1, 1));
    MiOutlineExtractHexahedronIjk hex = MiOutlineExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    // Keeps the whole k = 0 layer of 4 cells, so the outline runs from z = 0 to z = 1.
    hex.addCellRange(0, 0, 0, 2, 2, 1);
    assertBox(hex.extractOutline(null), v(0, 0, 0), v(2, 2, 1));
    // After clearing, the next extraction covers the full 2 by 2 by 2 grid again.
    hex.clearCellRanges();
    assertBox(hex.extractOutline(null), v(0, 0, 0), v(2, 2, 2));
  }

  /**
   * Geometry whose timestamp changes in stretch, so a change of coordinates can be made while the
   * topology stays the same.
   */
  static class MovingGeometry extends TestMeshes.Geometry {
    long stamp = 1;

    @Override public long getTimeStamp() { return stamp; }

    void stretch() {
      // Doubles every x coordinate in place, then increments stamp so that the new coordinates
      // come with a new timestamp.
      for (double[] p : coords) p[0] *= 2;
      stamp++;
    }
  }

  /**
   * Returns the per-axis maximum over the extract's nodes as a string; max starts at 0, so it
   * suits only meshes with no negative coordinates.
   */
  static String corner(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> m) {
    double[] max = new double[3];
    for (long n = 0; n < m.getGeometry().getSize(); n++)
      for (int a = 0; a < 3; a++) max[a] = Math.max(max[a], m.getGeometry().getCoord(n)[a]);
    return Arrays.toString(max);
  }

  /** A change of the geometry alone moves the outline with it. */
  @Test
  void geometryChange() {
    // One unit hexahedron and one unit quad share geometry g, so a single stretch moves both
    // meshes.
    MovingGeometry g = new MovingGeometry();
    g.coords.addAll(TestMeshes.gridNodes(1, 1, 1).coords);
    TestMeshes.VolumeMesh vol = new TestMeshes.VolumeMesh(g);
    vol.topology.cells.add(new TestMeshes.VolumeCell(Kind.HEXAHEDRON, TestMeshes.cubeNodes(1, 1, 0, 0, 0)));
    MiOutlineExtractUnstructured volEx = MiOutlineExtractUnstructured.getNewInstance(vol);
    TestMeshes.SurfaceMesh surf = new TestMeshes.SurfaceMesh(g);
    surf.topology.cells.add(new TestMeshes.QuadCell(0, 1, 3, 2));
    MiOutlineExtractUnstructured surfEx = MiOutlineExtractUnstructured.getNewInstance(surf);
    volEx.extractOutline(null);
    surfEx.extractOutline(null);
    // Only the geometry changes between the two extractions, so the outline must follow it and x
    // must reach 2 instead of 1.
    g.stretch();
    assertEquals(Arrays.toString(v(2, 1, 1)), corner(volEx.extractOutline(null)));
    assertEquals(Arrays.toString(v(2, 1, 0)), corner(surfEx.extractOutline(null)));
  }
}
