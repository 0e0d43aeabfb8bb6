/*
 * Tests the sphere and cylinder slice extractors on 2x2x2 unit-cell meshes. checkSurface requires
 * each node to lie within the box and at no more than the radius from the centre, or from the z
 * axis through it, and no more than TOLERANCE below it. checkCellValues checks per-cell IJK
 * values, and node values are checked by PlaneSliceTest.checkNodeValues. A centre or axis far
 * outside the box must give an empty slice, and extractors reused with a new radius must follow
 * it.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.TestMeshes.Field;
import com.calnedor.meshvizxlm.TestMeshes.HexMesh;
import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.TestMeshes.VolumeMesh;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import org.junit.jupiter.api.Test;

class SphereCylinderSliceTest {
  /**
   * Shares the field with PlaneSliceTest, so its node check compares against the same values.
   */
  static final Field F = PlaneSliceTest.F;
  /**
   * The cylinder axis runs along z through (1, 1), the middle of the 2x2 footprint, so radii up to
   * 1 stay inside the box.
   */
  static final SbVec3d ORIGIN = new SbVec3d(0, 0, 0), AXIS_POINT = new SbVec3d(1, 1, 0), Z = new SbVec3d(0, 0, 1);
  /** How far inside the curved surface the nodes of the cells' linear interpolation may fall. */
  static final double TOLERANCE = 0.15;

  /**
   * Checks that the surface is not empty and that its nodes lie inside the box, at the given
   * distance from the centre (or from the z axis through it when axial), within the interpolation error.
   */
  static void checkSurface(MeXSurfaceMeshUnstructured<?, ?, ?> s, double[] center, boolean axial, double radius) {
    assertTrue(s.getTopology().getNumCells() > 0);
    for (long c = 0; c < s.getTopology().getNumCells(); c++) {
      MiSurfaceCell cell = s.getTopology().getCell(c);
      for (int n = 0; n < cell.getNumNodes(); n++) {
        double[] p = s.getGeometry().getCoord(cell.getNodeIndex(n));
        double d2 = 0;
        for (int a = 0; a < 3; a++) {
          // Every node must fall in the box [0,2] on each axis, with 1e-6 of slack.
          assertTrue(p[a] > -1e-6 && p[a] < 2 + 1e-6);
          // In the axial case z is skipped, so d is the distance from the axis parallel to z.
          if (a < 2 || !axial) d2 += (p[a] - center[a]) * (p[a] - center[a]);
        }
        double d = Math.sqrt(d2);
        // Interpolated nodes may sit up to TOLERANCE inside the surface but not beyond it; with
        // radius 1.5, a node at 1.4 passes and one at 1.3 fails.
        assertTrue(d < radius + 1e-6 && d > radius - TOLERANCE, "distance " + d);
      }
    }
  }

  /** Checks a per-cell IJK set: each polygon carries the value of the cell holding its centre. */
  static void checkCellValues(MeXSurfaceMeshUnstructured<?, ?, ?> s, MeXScalardSetI set) {
    for (long c = 0; c < s.getTopology().getNumCells(); c++) {
      double[] center = s.getTopology().getCell(c).getCenter(s.getGeometry());
      // Each coordinate of the centre snaps to the middle of its unit cell; (1.2, 0.3, 0.9)
      // becomes (1.5, 0.5, 0.5).
      for (int a = 0; a < 3; a++) center[a] = Math.floor(center[a]) + 0.5;
      assertEquals(F.applyAsDouble(center), set.get(c), 1e-9);
    }
  }

  @Test
  void sphereUnstructured() {
    // The same sphere checks run on both a hexahedron mesh and a tetrahedron mesh of the box.
    for (Kind kind : new Kind[] {Kind.HEXAHEDRON, Kind.TETRAHEDRON}) {
      VolumeMesh mesh = TestMeshes.box(kind, 2, 2, 2);
      MiSphereSliceExtractUnstructured ex = MiSphereSliceExtractUnstructured.getNewInstance(mesh);
      checkSurface(ex.extractSlice(ORIGIN, 1.5, null), ORIGIN.array, false, 1.5);
      PlaneSliceTest.checkNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
      // A sphere of radius 1.5 about (10, 10, 10) misses the box entirely and must give no cells.
      assertEquals(0, ex.extractSlice(new SbVec3d(10, 10, 10), 1.5, null).getTopology().getNumCells());
    }
  }

  @Test
  void sphereIjkVertex() {
    MiSphereSliceExtractIjk ex = MiSphereSliceExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    checkSurface(ex.extractSlice(ORIGIN, 1.5, null), ORIGIN.array, false, 1.5);
    // The vertex extractor is checked here only with per-cell IJK values.
    checkCellValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.cellScalarsIjk(F)));
    assertEquals(0, ex.extractSlice(new SbVec3d(10, 10, 10), 1.5, null).getTopology().getNumCells());
  }

  @Test
  void sphereIjkHexahedron() {
    HexMesh mesh = TestMeshes.hexGrid(2, 2, 2);
    MiSphereSliceExtractHexahedronIjk ex = MiSphereSliceExtractHexahedronIjk.getNewInstance(mesh);
    checkSurface(ex.extractSlice(ORIGIN, 1.5, null), ORIGIN.array, false, 1.5);
    PlaneSliceTest.checkNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
    checkCellValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.cellScalarsIjk(F)));
    assertEquals(0, ex.extractSlice(new SbVec3d(10, 10, 10), 1.5, null).getTopology().getNumCells());
  }

  @Test
  void cylinderIjkVertex() {
    MiCylinderSliceExtractIjk ex = MiCylinderSliceExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    checkSurface(ex.extractSlice(AXIS_POINT, 0.5, Z, null), AXIS_POINT.array, true, 0.5);
    checkCellValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.cellScalarsIjk(F)));
    // An axis through (10, 10) lies outside the footprint, so the slice is empty.
    assertEquals(0, ex.extractSlice(new SbVec3d(10, 10, 0), 0.5, Z, null).getTopology().getNumCells());
  }

  @Test
  void cylinderIjkHexahedron() {
    HexMesh mesh = TestMeshes.hexGrid(2, 2, 2);
    MiCylinderSliceExtractHexahedronIjk ex = MiCylinderSliceExtractHexahedronIjk.getNewInstance(mesh);
    checkSurface(ex.extractSlice(AXIS_POINT, 0.5, Z, null), AXIS_POINT.array, true, 0.5);
    // On the hexahedron cylinder, only node values are checked.
    PlaneSliceTest.checkNodeValues(ex.getExtract(), ex.extractScalarSet(TestMeshes.nodeScalars(mesh.geometry, F)));
    assertEquals(0, ex.extractSlice(new SbVec3d(10, 10, 0), 0.5, Z, null).getTopology().getNumCells());
  }

  @Test
  void changingRadiusOrAxisExtractsAgain() {
    // Each extractor is reused for radii 1.5 and then 1.2, so the second slice must reflect the
    // new radius.
    MiSphereSliceExtractIjk sv = MiSphereSliceExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MiSphereSliceExtractHexahedronIjk sh = MiSphereSliceExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    MiCylinderSliceExtractIjk cv = MiCylinderSliceExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MiCylinderSliceExtractHexahedronIjk ch = MiCylinderSliceExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    for (double r : new double[] {1.5, 1.2}) {
      checkSurface(sv.extractSlice(ORIGIN, r, null), ORIGIN.array, false, r);
      checkSurface(sh.extractSlice(ORIGIN, r, null), ORIGIN.array, false, r);
      // The cylinder radii are halved, to 0.75 and 0.6, so they fit around the axis at (1, 1).
      checkSurface(cv.extractSlice(AXIS_POINT, r / 2, Z, null), AXIS_POINT.array, true, r / 2);
      checkSurface(ch.extractSlice(AXIS_POINT, r / 2, Z, null), AXIS_POINT.array, true, r / 2);
    }
    // a first axis through the origin, given by a direction of any length
    MiCylinderSliceExtractIjk cv0 = MiCylinderSliceExtractIjk.getNewInstance(TestMeshes.vertexGrid(2, 2, 2));
    MiCylinderSliceExtractHexahedronIjk ch0 = MiCylinderSliceExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(2, 2, 2));
    // Axis directions (0, 0, 3) and (0, 0, -2) must both act as the z axis, giving a quarter
    // cylinder of radius 1.5 about the origin.
    checkSurface(cv0.extractSlice(ORIGIN, 1.5, new SbVec3d(0, 0, 3), null), ORIGIN.array, true, 1.5);
    checkSurface(ch0.extractSlice(ORIGIN, 1.5, new SbVec3d(0, 0, -2), null), ORIGIN.array, true, 1.5);
  }
}
