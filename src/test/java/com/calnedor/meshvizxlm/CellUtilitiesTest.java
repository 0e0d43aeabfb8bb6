/*
 * Checks the per-cell geometry helpers against one cell of each volume kind built on a slanted
 * unit cube, and against a flat polygon and a quadrangle. geometry() gives nine nodes and cell()
 * picks each kind's nodes from them. shape() and toLocal() route a kind to its extractor, so each
 * test can loop over every Kind. The tests cover point location with interpolation weights, local
 * coordinates, centres and edge lengths, marching-case tables, and the facet tables' node counts
 * and orientation.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.TestMeshes.Geometry;
import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.TestMeshes.QuadCell;
import com.calnedor.meshvizxlm.TestMeshes.VolumeCell;
import com.calnedor.meshvizxlm.extractors.cell.MxCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxPyramidCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxQuadrangleCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxTetrahedronCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxWedgeCellExtract;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import org.junit.jupiter.api.Test;

import unnamed.CellTables2;
import unnamed.HexCell;
import unnamed.HexCell2;
import unnamed.HexahedronCellImpl;
import unnamed.PyramidCell;
import unnamed.TetrahedronCell;

class CellUtilitiesTest {
  /** One cell of each kind, over the nodes of a slanted unit cube (x shifted by z/4). */
  static Geometry geometry() {
    Geometry g = TestMeshes.gridNodes(1, 1, 1);
    // Shifting x by z/4 turns the cube into a parallelepiped whose top face is moved 0.25 in x, so
    // code that assumes axis-aligned edges fails.
    for (double[] p : g.coords) p[0] += p[2] / 4;
    // At z = 0.5 the shift is 0.125, so the slanted cube's centre has x = 0.5 + 0.125.
    g.add(0.625, 0.5, 0.5); // node 8: the cube's centre, the pyramid's apex
    return g;
  }

  static VolumeCell cell(Kind kind) {
    long[] n = TestMeshes.cubeNodes(1, 1, 0, 0, 0);
    switch (kind) {
      case HEXAHEDRON: return new VolumeCell(kind, n);
      // The tetrahedron and wedge use subsets of the cube's corners; the pyramid, reached through
      // default, sits on the face n[0]..n[3] with node 8 as its apex.
      case TETRAHEDRON: return new VolumeCell(kind, n[0], n[1], n[3], n[4]);
      case WEDGE: return new VolumeCell(kind, n[0], n[1], n[3], n[4], n[5], n[7]);
      default: return new VolumeCell(kind, n[0], n[1], n[2], n[3], 8);
    }
  }

  /**
   * Any kind other than the three named falls to the pyramid extractor, matching cell() and
   * toLocal().
   */
  static MxCellExtract shape(Kind kind) {
    switch (kind) {
      case HEXAHEDRON: return MxHexahedronCellExtract.INSTANCE;
      case TETRAHEDRON: return MxTetrahedronCellExtract.INSTANCE;
      case WEDGE: return MxWedgeCellExtract.INSTANCE;
      default: return MxPyramidCellExtract.INSTANCE;
    }
  }

  static double[] toLocal(Kind kind, Geometry g, VolumeCell c, double[] p) {
    switch (kind) {
      case HEXAHEDRON: return MxHexahedronCellExtract.toLocalCoords(g, c, p);
      case TETRAHEDRON: return MxTetrahedronCellExtract.toLocalCoords(g, c, p);
      case WEDGE: return MxWedgeCellExtract.toLocalCoords(g, c, p);
      default: return MxPyramidCellExtract.toLocalCoords(g, c, p);
    }
  }

  @Test
  void pointInsideGivesWeightsThatRebuildThePoint() {
    Geometry g = geometry();
    for (Kind kind : Kind.values()) {
      VolumeCell c = cell(kind);
      double[] p = c.getCenter(g);
      // The small offset keeps the point inside each cell but off its centre.
      p[0] += 0.01;
      p[2] -= 0.02;
      // isPointInsideCell fills one weight per cell node; the weights must sum to 1 and, applied
      // to the node coordinates, give back p.
      double[] w = new double[c.getNumNodes()];
      assertTrue(c.isPointInsideCell(g, p, w), kind.name());
      double sum = 0;
      double[] rebuilt = new double[3];
      for (int i = 0; i < w.length; i++) {
        sum += w[i];
        double[] n = g.getCoord(c.getNodeIndex(i));
        for (int a = 0; a < 3; a++) rebuilt[a] += w[i] * n[a];
      }
      assertEquals(1, sum, 1e-9, kind.name());
      assertArrayEquals(p, rebuilt, 1e-6, kind.name());
      // Both probes lie outside the slanted cube: at z = 0.5 its x spans 0.125 to 1.125, and z =
      // 1.1 is above its top.
      assertFalse(c.isPointInsideCell(g, new double[] {-0.1, 0.5, 0.5}, w), kind.name());
      assertFalse(c.isPointInsideCell(g, new double[] {0.5, 0.5, 1.1}, w), kind.name());
    }
  }

  @Test
  void localCoordinatesOfEachNodeGiveThatNodeAllTheWeight() {
    Geometry g = geometry();
    for (Kind kind : Kind.values()) {
      VolumeCell c = cell(kind);
      MxCellExtract shape = shape(kind);
      for (int i = 0; i < c.getNumNodes(); i++) {
        // Mapping a node to local coordinates and then through the shape functions must give
        // weight 1 on that node and 0 on all others.
        double[] local = toLocal(kind, g, c, g.getCoord(c.getNodeIndex(i)));
        double[] w = new double[c.getNumNodes()];
        shape.computeShapeFunctions(local, w);
        for (int j = 0; j < w.length; j++) assertEquals(i == j ? 1 : 0, w[j], 1e-6, kind + " node " + i);
      }
    }
  }

  @Test
  void centerAndLongestEdge() {
    Geometry g = geometry();
    assertArrayEquals(new double[] {0.625, 0.5, 0.5}, MxCellExtract.getCenter(g, cell(Kind.HEXAHEDRON)), 1e-12);
    // the longest edge of the slanted cube is a slanted vertical edge
    double slanted = Math.sqrt(1 + 1.0 / 16);
    assertEquals(slanted, MxHexahedronCellExtract.getLongestEdgeLength(g, cell(Kind.HEXAHEDRON)), 1e-12);
    // The tetrahedron's longest edge spans one unit in two axes plus the 0.25 slant in x: 1 + 1 +
    // 1/16 = 2.0625.
    assertEquals(Math.sqrt(2.0625), MxTetrahedronCellExtract.getLongestEdgeLength(g, cell(Kind.TETRAHEDRON)), 1e-12);
    // The wedge's longest edge is the diagonal of its triangular faces, sqrt(2), longer than its
    // slanted vertical edges of sqrt(1 + 1/16).
    assertEquals(Math.sqrt(2), MxWedgeCellExtract.getLongestEdgeLength(g, cell(Kind.WEDGE)), 1e-12);
    // The pyramid's apex sits at height 0.5 near the middle of its base, so its apex edges are
    // shorter than the unit base edges.
    assertEquals(1, MxPyramidCellExtract.getLongestEdgeLength(g, cell(Kind.PYRAMID)), 1e-12);
  }

  /** Every vertex of every case's isosurface lies on an edge from an inside node to an outside one. */
  @Test
  void isosurfaceTopologyOfEachCaseCutsOnlyCrossingEdges() {
    for (Kind kind : Kind.values()) {
      VolumeCell c = cell(kind);
      int n = c.getNumNodes();
      // Bit i of caseId marks local node i; case 0 and the all-set case are skipped because no
      // edge crosses, so there is nothing to cut.
      for (int caseId = 1; caseId < (1 << n) - 1; caseId++) {
        // topo lists node pairs, one per cut edge, with a single -1 closing each polygon and -1,
        // -1 ending the list; the loop below walks that layout.
        int[] topo = c.getIsosurfTopology(caseId, null);
        if (topo == null) continue; // an ambiguous case, split by the caller
        int vertices = 0;
        for (int i = 0; i < topo.length - 1 && !(topo[i] == -1 && topo[i + 1] == -1); ) {
          if (topo[i] == -1) {
            i++;
            continue;
          }
          // For example, hexahedron case 1 marks only node 0, so every pair must hold node 0 and
          // one unmarked node.
          boolean a = (caseId >> topo[i] & 1) != 0, b = (caseId >> topo[i + 1] & 1) != 0;
          assertTrue(a != b, kind + " case " + caseId + " pair " + topo[i] + "," + topo[i + 1]);
          vertices++;
          i += 2;
        }
        assertTrue(vertices >= 3, kind + " case " + caseId);
      }
    }
  }

  @Test
  void polygonAreaNormalAndInsideTest() {
    Geometry g = TestMeshes.gridNodes(2, 1, 0); // 6 nodes of a 2 x 1 rectangle at z = 0
    // Going 0, 1, 2 along one long side and 5, 4, 3 back along the other traces the rectangle's
    // outline, giving area 2 and normal (0, 0, 1); nodes 1 and 4 are collinear midpoints.
    QuadCell hexagon = new QuadCell(0, 1, 2, 5, 4, 3);
    assertEquals(2, MxPolygonCellExtract.getArea(g, hexagon), 1e-12);
    SbVec3d normal = MxPolygonCellExtract.getNormal(g, hexagon);
    assertArrayEquals(new double[] {0, 0, 1}, new double[] {normal.getX(), normal.getY(), normal.getZ()}, 1e-12);
    double[] w = new double[6];
    // (1.5, 0.25) lies inside the rectangle and (2.5, 0.5) beyond its far end.
    assertTrue(MxPolygonCellExtract.isPointInsideCell(g, hexagon, new double[] {1.5, 0.25, 0}, w));
    assertEquals(1, w[0] + w[1] + w[2] + w[3] + w[4] + w[5], 1e-12);
    assertFalse(MxPolygonCellExtract.isPointInsideCell(g, hexagon, new double[] {2.5, 0.5, 0}, w));

    QuadCell quad = new QuadCell(0, 1, 4, 3); // the unit square
    double[] wq = new double[4];
    assertTrue(MxQuadrangleCellExtract.isPointInsideCell(g, quad, new double[] {0.25, 0.75, 0}, wq));
    // Bilinear weights for u = 0.25, v = 0.75 in node order 0, 1, 4, 3: (1-u)(1-v) = 0.1875,
    // u(1-v) = 0.0625, uv = 0.1875, (1-u)v = 0.5625.
    assertArrayEquals(new double[] {0.1875, 0.0625, 0.1875, 0.5625}, wq, 1e-9);
    assertFalse(MxQuadrangleCellExtract.isPointInsideCell(g, quad, new double[] {1.25, 0.75, 0}, wq));
  }

  /**
   * The library's own cells: each facet table names every node as often as facets meet there, and
   * orders each facet so that its normal points out of the cell.
   */
  @Test
  void facetTablesCoverEachNodeAndFaceOutwards() {
    Geometry g = geometry();
    long[] n = TestMeshes.cubeNodes(1, 1, 0, 0, 0);
    // These are the library's own cell classes, not the test's VolumeCell; the pyramid again takes
    // node 8 as apex.
    MiVolumeCell[] cells = {new TetrahedronCell(n[0], n[1], n[3], n[4]), new PyramidCell(n[0], n[1], n[2], n[3], 8),
        new HexahedronCellImpl(n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7])};
    for (MiVolumeCell c : cells) {
      // Nine counters, so that node 8 can be counted.
      int[] uses = new int[9];
      double[] center = c.getCenter(g);
      for (int f = 0; f < c.getNumFacets(); f++) {
        long[] facet = c.getNodesIndexOfFacet(f, null);
        for (long node : facet) uses[(int) node]++;
        QuadCell face = new QuadCell(facet);
        SbVec3d normal = MxPolygonCellExtract.getNormal(g, face);
        double[] fc = MxCellExtract.getCenter(g, face);
        double out = 0;
        // A facet faces outwards when its normal has a positive dot product with the offset from
        // the cell centre to the facet centre.
        for (int a = 0; a < 3; a++) out += normal.array[a] * (fc[a] - center[a]);
        assertTrue(out > 0, c.getClass().getSimpleName() + " facet " + f + " faces inwards");
      }
      for (int i = 0; i < c.getNumNodes(); i++) {
        boolean apex = c instanceof PyramidCell && i == 4;
        // Three facets meet at each corner of these cells, while the pyramid's apex, local node 4,
        // joins its four side triangles.
        assertEquals(apex ? 4 : 3, uses[(int) c.getNodeIndex(i)], c.getClass().getSimpleName() + " node " + i);
      }
    }
    // the hexahedron's face tables of the IJK code, in every storage layout of its 8 corners
    int[] three = {3, 3, 3, 3, 3, 3, 3, 3};
    for (short[][] table : new short[][][] {HexCell2.FACE_TABLE, HexahedronCellImpl.facetNodeTable}) {
      int[] uses = new int[8];
      for (short[] face : table) for (short node : face) uses[node]++;
      assertArrayEquals(three, uses);
    }
    for (CellStorageLayout layout : CellStorageLayout.values()) {
      // setFaceTable changes HexCell's static face table, so each layout is installed before the
      // tables are read.
      HexCell.setFaceTable(layout);
      for (byte[][] table : new byte[][][] {HexCell.faceNodes, CellTables2.tables}) {
        int[] uses = new int[8];
        for (byte[] face : table) for (byte node : face) uses[node]++;
        assertArrayEquals(three, uses, layout.name());
      }
    }
  }
}
