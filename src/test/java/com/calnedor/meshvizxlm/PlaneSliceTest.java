/*
 * Checks plane slices of 2 by 2 by 2 unit-cell boxes from TestMeshes. The unstructured, vertex IJK
 * and hexahedron IJK extractors cut cells into polygons, and the grid extractor samples the plane
 * on a regular curvilinear grid. area checks that slice nodes lie on the plane inside the box and
 * sums the polygon areas, while checkNodeValues and inside check interpolated values and live grid
 * cells. Extractors are reused with new planes and filters to check that each call extracts again.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.TestMeshes.Field;
import com.calnedor.meshvizxlm.TestMeshes.HexMesh;
import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.TestMeshes.VolumeMesh;
import com.calnedor.meshvizxlm.extractors.slice.MiGridPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import org.junit.jupiter.api.Test;

class PlaneSliceTest {
  /**
   * F is linear, so values interpolated on cut edges are exact up to rounding; for example, F(0.5,
   * 1, 0.5) = 4.
   */
  static final Field F = p -> p[0] + 2 * p[1] + 3 * p[2];
  /**
   * With this normal and distance d, the slice nodes are checked to lie at z = d.
   */
  static final SbVec3d Z = new SbVec3d(0, 0, 1);

  /** Checks that every node of the slice lies at height z inside the 2x2 square; returns the slice's area. */
  static double area(MeXSurfaceMeshUnstructured<?, ?, ?> s, double z) {
    double area = 0;
    for (long c = 0; c < s.getTopology().getNumCells(); c++) {
      MiSurfaceCell cell = s.getTopology().getCell(c);
      double[] p0 = s.getGeometry().getCoord(cell.getNodeIndex(0));
      for (int n = 0; n < cell.getNumNodes(); n++) {
        double[] p = s.getGeometry().getCoord(cell.getNodeIndex(n));
        assertEquals(z, p[2], 1e-6);
        assertTrue(p[0] > -1e-6 && p[0] < 2 + 1e-6 && p[1] > -1e-6 && p[1] < 2 + 1e-6);
        // Fans each polygon into triangles from node 0 and adds each triangle's area, taken from
        // the z component of a cross product. For the unit square (0,0), (1,0), (1,1), (0,1) the
        // two triangles give 0.5 + 0.5 = 1; this matches the polygon's area for convex polygons.
        if (n >= 2) {
          double[] q = s.getGeometry().getCoord(cell.getNodeIndex(n - 1));
          area += Math.abs((q[0] - p0[0]) * (p[1] - p0[1]) - (q[1] - p0[1]) * (p[0] - p0[0])) / 2;
        }
      }
    }
    return area;
  }

  /** Checks a per-node set against F at the nodes of the slice's cells. */
  static void checkNodeValues(MeXSurfaceMeshUnstructured<?, ?, ?> s, MeXScalardSetI set) {
    for (long c = 0; c < s.getTopology().getNumCells(); c++) {
      MiSurfaceCell cell = s.getTopology().getCell(c);
      for (int n = 0; n < cell.getNumNodes(); n++) {
        long node = cell.getNodeIndex(n);
        assertEquals(F.applyAsDouble(s.getGeometry().getCoord(node)), set.get(node), 1e-5);
      }
    }
  }

  @Test
  void unstructuredHexahedraAndTetrahedra() {
    for (Kind kind : new Kind[] {Kind.HEXAHEDRON, Kind.TETRAHEDRON}) {
      VolumeMesh mesh = TestMeshes.box(kind, 2, 2, 2);
      MiPlaneSliceExtractUnstructured ex = MiPlaneSliceExtractUnstructured.getNewInstance(mesh);
      // The plane z = 0.5 crosses the whole box, so the polygons must tile its full 2 by 2
      // section, area 4, whether they are cut from hexahedra or tetrahedra.
      assertEquals(4, area(ex.extractSlice(Z, 0.5, null), 0.5), 1e-6, kind.name());
      checkNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
      // Vectors are interpolated to the slice nodes, and the loop below requires them to equal the
      // node positions there.
      MeXVec3dSetI vectors = ex.extractVec3Set(TestMeshes.nodeVectors(mesh.geometry, null));
      for (long n = 0; n < ex.getExtract().getGeometry().getSize(); n++)
        assertArrayEquals(ex.getExtract().getGeometry().getCoord(n), vectors.get(n), 1e-6);
      // z = 5 lies above the box, which reaches only z = 2, so the slice is empty.
      assertEquals(0, ex.extractSlice(Z, 5, null).getTopology().getNumCells());
    }
  }

  @Test
  void ijkVertex() {
    MiPlaneSliceExtractIjk ex = MiPlaneSliceExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MeXSurfaceMeshUnstructured<?, ?, ?> s = ex.extractSlice(Z, 0.5, null);
    assertEquals(4, area(s, 0.5), 1e-6);
    // the mesh has no shared nodes: a per-cell set gives each polygon the value of the cell it cuts
    MeXScalardSetI set = ex.extractScalarSet(TestMeshes.cellScalarsIjk(F));
    for (long c = 0; c < s.getTopology().getNumCells(); c++) {
      double[] center = s.getTopology().getCell(c).getCenter(s.getGeometry());
      // Recovers the cut cell from the polygon centre: the floors of x and y give i and j, and z =
      // 0.5 lies in layer k = 0. For i = 1, j = 0 the cell centre is (1.5, 0.5, 0.5) and F = 1.5 +
      // 1 + 1.5 = 4.
      double[] cellCenter = {Math.floor(center[0]) + 0.5, Math.floor(center[1]) + 0.5, 0.5};
      assertEquals(F.applyAsDouble(cellCenter), set.get(c), 1e-9);
    }
    // z = -1 lies below the box.
    assertEquals(0, ex.extractSlice(Z, -1, null).getTopology().getNumCells());
  }

  @Test
  void ijkHexahedron() {
    HexMesh mesh = TestMeshes.hexGrid(2, 2, 2);
    MiPlaneSliceExtractHexahedronIjk ex = MiPlaneSliceExtractHexahedronIjk.getNewInstance(mesh);
    MeXSurfaceMeshUnstructured<?, ?, ?> s = ex.extractSlice(Z, 0.5, null);
    assertEquals(4, area(s, 0.5), 1e-6);
    checkNodeValues(s, ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
    // z = 2.5 lies above the box top at z = 2.
    assertEquals(0, ex.extractSlice(Z, 2.5, null).getTopology().getNumCells());
  }

  @Test
  void movingThePlaneOrFilteringCellsExtractsAgain() {
    VolumeMesh mesh = TestMeshes.box(Kind.HEXAHEDRON, 2, 2, 2);
    MiPlaneSliceExtractUnstructured u = MiPlaneSliceExtractUnstructured.getNewInstance(mesh);
    MiPlaneSliceExtractIjk v = MiPlaneSliceExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MiPlaneSliceExtractHexahedronIjk h = MiPlaneSliceExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    // Each extractor cuts at two heights in turn, and each result must be a new slice at the new
    // height.
    for (double z : new double[] {0.5, 1.5}) {
      assertEquals(4, area(u.extractSlice(Z, z, null), z), 1e-6);
      assertEquals(4, area(v.extractSlice(Z, z, null), z), 1e-6);
      assertEquals(4, area(h.extractSlice(Z, z, null), z), 1e-6);
    }
    // a plane through the nodes: polygons whose nodes are the cells' own nodes
    assertEquals(4, area(v.extractSlice(Z, 1, null), 1), 1e-6);
    // An area of 4 and not 8 means the face shared by layers k = 0 and k = 1 appears once, not
    // once from each layer.
    assertEquals(4, area(h.extractSlice(Z, 1, null), 1), 1e-6);
    // only the cells at i = 0, j = 0
    MiCellFilterI first = new MiCellFilterI() {
      @Override public boolean acceptCell(long cell) { return cell == 0; }
      @Override public long getTimeStamp() { return 7; }
    };
    MiCellFilterIjk corner = new MiCellFilterIjk() {
      @Override public boolean acceptCell(int i, int j, int k) { return i == 0 && j == 0; }
      @Override public long getTimeStamp() { return 7; }
    };
    // Each filtered slice covers only the unit square at the origin, so its area is 1; the
    // unstructured filter keeps only cell 0.
    assertEquals(1, area(u.extractSlice(Z, 0.5, first), 0.5), 1e-6);
    assertEquals(1, area(v.extractSlice(Z, 0.5, corner), 0.5), 1e-6);
    assertEquals(1, area(h.extractSlice(Z, 0.5, corner), 0.5), 1e-6);
  }

  @Test
  void gridPlaneSlice() {
    VolumeMesh mesh = TestMeshes.box(Kind.TETRAHEDRON, 2, 2, 2);
    MiGridPlaneSliceExtractUnstructured ex = MiGridPlaneSliceExtractUnstructured.getNewInstance(mesh);
    // z = 0.5, then the plane y + z = 2 whose grid overhangs the box
    for (double[] plane : new double[][] {{0, 0, 1, 0.5}, {0, 1, 1, 2}}) {
      // With 0.5 as the third argument, the z = 0.5 grid has exactly 25 nodes on live cells, as
      // asserted after the loop.
      MeXSurfaceMeshCurvilinear<?, ?> g = ex.extractGrid(new SbVec3d(plane[0], plane[1], plane[2]), plane[3], 0.5, null);
      MeXScalardSetIj set = ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F));
      long ni = g.getTopology().getNumCellsI(), nj = g.getTopology().getNumCellsJ();
      int inside = 0;
      for (long j = 0; j <= nj; j++)
        for (long i = 0; i <= ni; i++) {
          double[] p = g.getGeometry().getCoord(i, j);
          // Every grid node must satisfy n·p = d with n exactly as given; for (0, 1, 1) that is y
          // + z = 2, so the distance is taken along the unnormalised normal.
          assertEquals(plane[3], plane[1] * p[1] + plane[2] * p[2], 1e-6);
          boolean in = true;
          // A node counts as inside when every coordinate is within [0, 2], up to 1e-6.
          for (double x : p) in &= x > -1e-6 && x < 2 + 1e-6;
          if (in) {
            inside++;
            assertEquals(F.applyAsDouble(p), set.get(i, j), 1e-6);
          } else {
            // A node outside the box must belong to no live cell. The checks cover the cell that
            // has this node as its lower corner, (i, j), and the one that has it as its upper
            // corner, (i - 1, j - 1).
            if (i < ni && j < nj) assertTrue(g.getTopology().isDead(i, j));
            if (i > 0 && j > 0) assertTrue(g.getTopology().isDead(i - 1, j - 1));
          }
        }
      // At least 25 nodes must fall inside the box for both planes.
      assertTrue(inside >= 25, "nodes inside: " + inside);
    }
    // At z = 5 the plane misses the box, so no cell is live.
    assertEquals(25, inside(ex.extractGrid(Z, 0.5, 0.5, null)));
    assertEquals(0, inside(ex.extractGrid(Z, 5, 0.5, null)));
  }

  /** The number of nodes of the live cells of a grid slice. */
  static int inside(MeXSurfaceMeshCurvilinear<?, ?> g) {
    long ni = g.getTopology().getNumCellsI(), nj = g.getTopology().getNumCellsJ();
    java.util.Set<Long> nodes = new java.util.HashSet<>();
    for (long j = 0; j < nj; j++)
      for (long i = 0; i < ni; i++)
        if (!g.getTopology().isDead(i, j))
          for (long c = 0; c < 4; c++) nodes.add((i + c % 2) + (j + c / 2) * (ni + 1));
    return nodes.size();
  }
}
