/*
 * Runs isosurface extraction on small box meshes and checks the resulting surfaces through node
 * positions, total area, data interpolated onto them and the edges they cut. Most tests use a
 * planar field such as f = x on a 2 x 2 x 2 box of unit cells, so the exact answer is a plane
 * section of known area. checkPlane gathers those checks and area() sums the polygon areas. Each
 * test calls extractIsovalue before extractScalarSet, extractVec3Set or getExtract on the same
 * instance, and those calls then work on that surface. The unstructured extractor is tried for
 * every cell kind, filtered and unfiltered, on oblique planes and on every marching case of one
 * cell; then come the IJK vertex and hexahedron extractors with per-node and per-cell data.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.TestMeshes.HexMesh;
import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.TestMeshes.VolumeCell;
import com.calnedor.meshvizxlm.TestMeshes.VolumeMesh;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IsosurfaceTest {
  /**
   * Each field returns one coordinate of the point, so any iso value of it is an axis-aligned
   * plane.
   */
  static final TestMeshes.Field X = p -> p[0], Y = p -> p[1], Z = p -> p[2];

  static double area(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> s) {
    double area = 0;
    // Polygons of any node count are summed, since the extracted topology mixes triangles and
    // larger polygons.
    for (long c = 0; c < s.getTopology().getNumCells(); c++) area += MxPolygonCellExtract.getArea(s.getGeometry(), s.getTopology().getCell(c));
    return area;
  }

  /**
   * Every node at x = 0.5 (within tol), total area 4, and g = y read back: per node, or per cell as
   * the y of the cell centre (the polygon then lies within the cell's y span).
   */
  static void checkPlane(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> s,
      MeXScalardSetI g, double tol) {
    MeXSurfaceTopologyExplicitI<MeXSurfaceCell> t = s.getTopology();
    for (long c = 0; c < t.getNumCells(); c++) {
      MeXSurfaceCell cell = t.getCell(c);
      for (int n = 0; n < cell.getNumNodes(); n++) {
        double[] p = s.getGeometry().getCoord(cell.getNodeIndex(n));
        assertEquals(0.5, p[0], tol);
        if (g.getBinding() == DataBinding.PER_NODE) assertEquals(p[1], g.get(cell.getNodeIndex(n)), 1e-6);
        else assertEquals(g.get(c), p[1], 0.5 + 1e-6);
      }
    }
    // The plane x = 0.5 crosses the box, which is 2 wide in y and in z, so the section has area 4.
    assertEquals(4, area(s), 1e-6);
  }

  static MiCellFilterI filter(VolumeMesh m) {
    return new MiCellFilterI() {
      // Accepting only cells whose centre lies below z = 1 keeps the lower half of the box, which
      // halves the section area to 2.
      @Override public boolean acceptCell(long c) { return m.topology.getCell(c).getCenter(m.geometry)[2] < 1; }
      @Override public long getTimeStamp() { return 7; }
    };
  }

  @Test
  void unstructuredOfEachCellKind() {
    for (Kind kind : Kind.values()) {
      VolumeMesh mesh = TestMeshes.box(kind, 2, 2, 2);
      MiIsosurfExtractUnstructured ex = MiIsosurfExtractUnstructured.getNewInstance(mesh);
      // The first slot counts begin callbacks and the second end callbacks; they must pair up, and
      // the isosurface and scalar-set extractions in checkPlane give at least two of each.
      int[] calls = new int[2];
      ex.setExtractorCallback(new MiExtractorCallback() {
        @Override public void beginCallback(boolean t, boolean d, boolean f) { calls[0]++; }
        @Override public void endCallback(boolean t, boolean d, boolean m) { calls[1]++; }
      });
      MiScalardSetI f = TestMeshes.nodeScalars(mesh.geometry, X);
      // the pyramids' apexes lie on x = 0.5: the iso value is moved off them by 1% of the gap to 0 or 1
      checkPlane(ex.extractIsovalue(0.5, f, null), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, Y)),
          kind == Kind.PYRAMID ? 0.005 + 1e-6 : 1e-6);
      assertTrue(calls[0] >= 2 && calls[0] == calls[1], kind.toString());
      // Each interpolated vector is compared with its node's position below, so the vectors given
      // by nodeVectors here must come out as the node coordinates.
      MeXVec3dSetI v = ex.extractVec3Set(TestMeshes.nodeVectors(mesh.geometry, null));
      // Per surface polygon, ids holds the index of the volume cell it was cut from, used to fetch
      // that cell's nodes.
      MeXScalardSetI ids = ex.extractScalarSet(TestMeshes.cellIds());
      MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> s = ex.getExtract();
      for (long c = 0; c < s.getTopology().getNumCells(); c++) {
        MeXSurfaceCell cell = s.getTopology().getCell(c);
        VolumeCell source = mesh.topology.getCell((long) ids.get(c));
        for (int n = 0; n < cell.getNumNodes(); n++) {
          double[] p = s.getGeometry().getCoord(cell.getNodeIndex(n));
          assertArrayEquals(p, v.get(cell.getNodeIndex(n)), 1e-6);
          for (int a = 0; a < 3; a++) { // the polygon lies in the cell it was cut from
            // Bounds of the source cell along axis a; a polygon node may stray at most 1e-6
            // outside them.
            double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
            for (long node : source.nodes) {
              lo = Math.min(lo, mesh.geometry.getCoord(node)[a]);
              hi = Math.max(hi, mesh.geometry.getCoord(node)[a]);
            }
            assertTrue(p[a] >= lo - 1e-6 && p[a] <= hi + 1e-6, kind + " cell " + c);
          }
        }
      }
      // The filtered call cuts only the lower half; the unfiltered call after it must again give
      // the full area.
      assertEquals(2, area(ex.extractIsovalue(0.5, f, filter(mesh))), 1e-6, kind.toString());
      assertEquals(4, area(ex.extractIsovalue(0.5, f, null)), 1e-6, kind.toString());
      // f = x runs from 0 to 2 over the box, so iso value 5 meets no cell and the surface is
      // empty.
      assertEquals(0, ex.extractIsovalue(5, f, null).getTopology().getNumCells());
    }
  }

  /** Oblique planes through the box: the exact section areas, whatever the cell kind. */
  @Test
  void unstructuredObliquePlanes() {
    TestMeshes.Field xy = p -> p[0] + p[1], xyz = p -> p[0] + p[1] + p[2], slanted = p -> p[0] + 2 * p[1] + 3 * p[2];
    for (Kind kind : Kind.values()) {
      VolumeMesh mesh = TestMeshes.box(kind, 2, 2, 2);
      MiIsosurfExtractUnstructured ex = MiIsosurfExtractUnstructured.getNewInstance(mesh);
      // x + y = 1.5 meets the base square along a segment from (1.5, 0) to (0, 1.5), of length 1.5
      // sqrt(2), which is swept over height 2, giving 3 sqrt(2).
      assertEquals(3 * Math.sqrt(2), area(ex.extractIsovalue(1.5, TestMeshes.nodeScalars(mesh.geometry, xy), null)), 1e-5, kind.toString());
      // x + y + z = 1.2 cuts off a corner triangle with side 1.2 sqrt(2), whose area sqrt(3)/4
      // times the side squared is sqrt(3)/2 times 1.2 squared.
      assertEquals(Math.sqrt(3) / 2 * 1.2 * 1.2, area(ex.extractIsovalue(1.2, TestMeshes.nodeScalars(mesh.geometry, xyz), null)), 1e-5);
      MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> s =
          ex.extractIsovalue(4.1, TestMeshes.nodeScalars(mesh.geometry, slanted), null);
      // x + 2y + 3z = 4.1 over the box: area = (area of its shadow on z = 0) * |n| / 3
      double shadow = 0;
      // Midpoint rule over x in [0, 2] with strips 0.001 wide: z = (4.1 - x - 2y)/3 must stay
      // within [0, 2], so y runs from (4.1 - x - 6)/2 up to (4.1 - x)/2, clipped to [0, 2].
      for (int i = 0; i < 2000; i++) {
        double x = (i + 0.5) / 1000, y0 = Math.max(0, (4.1 - x - 6) / 2), y1 = Math.min(2, (4.1 - x) / 2);
        shadow += Math.max(0, y1 - y0) / 1000;
      }
      // The normal (1, 2, 3) has length sqrt(14) and z component 3.
      assertEquals(shadow * Math.sqrt(14) / 3, area(s), 1e-4, kind.toString());
      for (long c = 0; c < s.getTopology().getNumCells(); c++)
        for (int n = 0; n < s.getTopology().getCell(c).getNumNodes(); n++)
          assertEquals(4.1, slanted.applyAsDouble(s.getGeometry().getCoord(s.getTopology().getCell(c).getNodeIndex(n))), 1e-5);
    }
  }

  /** On one cell, every case of node signs cuts exactly the cell's crossing edges, into polygons of non-zero area. */
  @Test
  void unstructuredEveryMarchingCase() {
    for (Kind kind : Kind.values()) {
      // The first oneCell call only reads the kind's node count; cases with every node on one side
      // are skipped.
      for (int caseId = 1; caseId < (1 << oneCell(kind).topology.getCell(0).nodes.length) - 1; caseId++) {
        VolumeMesh m = oneCell(kind);
        VolumeCell cell = m.topology.getCell(0);
        double[] values = new double[9];
        // Nodes whose bit is set get 0 and the rest get 1, so iso value 0.5 cuts every crossing
        // edge exactly at its midpoint.
        for (int i = 0; i < cell.nodes.length; i++) values[(int) cell.nodes[i]] = (caseId >> i & 1) != 0 ? 0 : 1;
        Set<String> expected = new HashSet<>(), got = new HashSet<>();
        // Walking each facet's boundary visits every cell edge; an edge shared by two facets
        // enters the set only once.
        for (int[] f : kind.facets)
          for (int i = 0; i < f.length; i++) {
            int p = f[i], q = f[(i + 1) % f.length];
            if ((caseId >> p & 1) != (caseId >> q & 1)) {
              double[] u = m.geometry.getCoord(cell.nodes[p]), w = m.geometry.getCoord(cell.nodes[q]);
              expected.add(key(new double[] {(u[0] + w[0]) / 2, (u[1] + w[1]) / 2, (u[2] + w[2]) / 2}));
            }
          }
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> s =
            MiIsosurfExtractUnstructured.getNewInstance(m).extractIsovalue(0.5, new MiScalardSetI() {
              @Override public double get(long i) { return values[(int) i]; }
              @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
              @Override public String getName() { return "case"; }
              @Override public long getTimeStamp() { return 1; }
            }, null);
        for (long k = 0; k < s.getTopology().getNumCells(); k++) {
          MeXSurfaceCell polygon = s.getTopology().getCell(k);
          // Each polygon must have area above 1e-6, so that no extracted polygon is degenerate.
          assertTrue(MxPolygonCellExtract.getArea(s.getGeometry(), polygon) > 1e-6, kind + " case " + caseId);
          for (int n = 0; n < polygon.getNumNodes(); n++) got.add(key(s.getGeometry().getCoord(polygon.getNodeIndex(n))));
        }
        // The cut points must be exactly the crossing-edge midpoints, none missing and none extra.
        assertEquals(expected, got, kind + " case " + caseId);
      }
    }
  }

  /** One cell of the kind in the unit cube; node 8 is the cube's centre. */
  static VolumeMesh oneCell(Kind kind) {
    VolumeMesh m = new VolumeMesh(TestMeshes.gridNodes(1, 1, 1));
    m.geometry.add(0.5, 0.5, 0.5);
    long[] c = TestMeshes.cubeNodes(1, 1, 0, 0, 0);
    // The same node choices as in CellUtilitiesTest, but on the straight cube, whose centre is
    // (0.5, 0.5, 0.5).
    m.topology.cells.add(kind == Kind.HEXAHEDRON ? new VolumeCell(kind, c)
        : kind == Kind.TETRAHEDRON ? new VolumeCell(kind, c[0], c[1], c[3], c[4])
        : kind == Kind.WEDGE ? new VolumeCell(kind, c[0], c[1], c[3], c[4], c[5], c[7])
        : new VolumeCell(kind, c[0], c[1], c[2], c[3], 8));
    return m;
  }

  static String key(double[] p) {
    // Rounding to four decimals lets points computed along different paths match as set keys.
    return String.format("%.4f %.4f %.4f", p[0], p[1], p[2]);
  }

  /** The IJK-vertex mesh takes per-cell data: f = x at the cell centres is x on the nodes but at x = 0, so 0.75 lies at x = 0.5. */
  @Test
  void ijkVertex() {
    MiIsosurfExtractIjk ex = MiIsosurfExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    checkPlane(ex.extractIsovalue(0.75, TestMeshes.cellScalarsIjk(X), null), ex.extractScalarSet(TestMeshes.cellScalarsIjk(Y)), 1e-6);
    MiCellFilterIjk bottom = new MiCellFilterIjk() {
      // k == 0 keeps the lower layer of cells, halving the section area to 2.
      @Override public boolean acceptCell(int i, int j, int k) { return k == 0; }
      @Override public long getTimeStamp() { return 3; }
    };
    assertEquals(2, area(ex.extractIsovalue(0.75, TestMeshes.cellScalarsIjk(X), bottom)), 1e-6);
    // -1 lies below every node value of this field, so nothing is cut.
    assertEquals(0, ex.extractIsovalue(-1, TestMeshes.cellScalarsIjk(X), null).getTopology().getNumCells());
  }

  @Test
  void ijkHexahedron() {
    HexMesh mesh = TestMeshes.hexGrid(2, 2, 2);
    MiIsosurfExtractHexahedronIjk ex = MiIsosurfExtractHexahedronIjk.getNewInstance(mesh);
    checkPlane(ex.extractIsovalue(0.5, TestMeshes.nodeScalars(mesh.geometry, X), null),
        ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, Y)), 1e-6);
    // Per-cell z is the height of the source cell's centre, so each polygon node lies within half
    // a unit cell of it.
    MeXScalardSetI z = ex.extractScalarSet(TestMeshes.cellScalarsIjk(Z));
    for (long c = 0; c < ex.getExtract().getTopology().getNumCells(); c++) {
      MeXSurfaceCell cell = ex.getExtract().getTopology().getCell(c);
      for (int n = 0; n < cell.getNumNodes(); n++)
        assertEquals(z.get(c), ex.getExtract().getGeometry().getCoord(cell.getNodeIndex(n))[2], 0.5 + 1e-6);
    }
    assertEquals(0, ex.extractIsovalue(-1, TestMeshes.nodeScalars(mesh.geometry, X), null).getTopology().getNumCells());
    // per-cell data: averaged onto the nodes as for the IJK-vertex mesh
    MiIsosurfExtractHexahedronIjk cells = MiIsosurfExtractHexahedronIjk.getNewInstance(mesh);
    checkPlane(cells.extractIsovalue(0.75, TestMeshes.cellScalarsIjk(X), null), cells.extractScalarSet(TestMeshes.cellScalarsIjk(Y)), 1e-6);
  }
}
