/*
 * Runs the streamline extractors under the constant vector X, each wrapped in a Case that holds
 * the extractor, a lambda extracting from seed points, and suppliers that map x and the vector
 * onto the last lines. Case.xs extracts, checks that every node stays at y = 0.5 and at the case's
 * z, and returns the x coordinates per line. Settings persist on an extractor between calls, so
 * the order of calls matters: limits sets each limit, then sets it back to 0 before the next.
 * all() builds fresh cases, so no test sees settings left by another.
 */
package com.calnedor.meshvizxlm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.TestMeshes.Kind;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractBase;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/** Streamlines in 3 unit cells along x under the constant vector (1, 0, 0), from every entry point. */
class StreamlineTest {
  /**
   * Speed 1 along x, so a line advances one unit of x per unit of time.
   */
  static final double[] X = {1, 0, 0};
  /**
   * Tolerance for every coordinate comparison in this test.
   */
  static final double EPS = 1e-9;

  /** An entry point on its 3x1x1 mesh: its settings, its extraction from seeds, its mappings of x and of the vector. */
  record Case(String name, double z, MiStreamlineExtractBase settings,
      Function<double[][], List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>>> extract,
      Supplier<List<MeXScalardSetI>> mapX, Supplier<List<MeXVec3dSetI>> mapV, boolean perCell) {
    /** The x of the nodes of each line from seeds at (x, 0.5, z), checking y and z stay; none for a line without cells. */
    double[][] xs(double... seedXs) {
      double[][] seeds = new double[seedXs.length][];
      // Seeds go at y = 0.5 and at the case's z: 0.5 mid-cell for volumes, 0 on the flat surface.
      for (int s = 0; s < seeds.length; s++) seeds[s] = new double[] {seedXs[s], 0.5, z};
      var lines = extract.apply(seeds);
      // Each seed must give exactly one line.
      assertEquals(seeds.length, lines.size(), name);
      double[][] xs = new double[seeds.length][];
      for (int s = 0; s < seeds.length; s++) {
        MeXGeometryI g = lines.get(s).getGeometry();
        // A line of n nodes has n - 1 segments, and a line of 0 or 1 node has no segments.
        assertEquals(g.getSize() <= 1 ? 0 : g.getSize() - 1, lines.get(s).getTopology().getNumCells(), name);
        // A line without segments gives an empty array, even when it holds a single node.
        xs[s] = new double[lines.get(s).getTopology().getNumCells() == 0 ? 0 : (int) g.getSize()];
        for (int n = 0; n < xs[s].length; n++) {
          double[] p = g.getCoord(n);
          assertEquals(0.5, p[1], EPS, name);
          assertEquals(z, p[2], EPS, name);
          xs[s][n] = p[0];
        }
      }
      return xs;
    }

    double[] xs(double seedX) {
      return xs(new double[] {seedX})[0];
    }
  }

  static Case volume() {
    TestMeshes.VolumeMesh m = TestMeshes.box(Kind.HEXAHEDRON, 3, 1, 1);
    MiStreamlineExtractUnstructured ex = MiStreamlineExtractUnstructured.getNewInstance(m);
    MiVec3dSetI v = TestMeshes.nodeVectors(m.geometry, X);
    // Node-bound vectors and the node x as the scalar, so mapped values are expected to equal each
    // node's x exactly.
    return new Case("U-vol", 0.5, ex, s -> ex.extractStreamlines(v, null, s),
        () -> ex.extractScalarSet(TestMeshes.nodeScalars(m.geometry, p -> p[0])), () -> ex.extractVec3Set(v), false);
  }

  static Case surface() {
    TestMeshes.SurfaceMesh m = TestMeshes.quads(3, 1);
    MiStreamlineExtractUnstructured ex = MiStreamlineExtractUnstructured.getNewInstance(m);
    MiVec3dSetI v = TestMeshes.nodeVectors(m.geometry, X);
    // The quads lie in the plane z = 0, hence the case's z of 0.
    return new Case("U-surf", 0, ex, s -> ex.extractStreamlines(v, null, s),
        () -> ex.extractScalarSet(TestMeshes.nodeScalars(m.geometry, p -> p[0])), () -> ex.extractVec3Set(v), false);
  }

  /** The IJK-vertex extractor reads its vectors and data per cell. */
  static Case vertex() {
    MiStreamlineExtractIjk ex = MiStreamlineExtractIjk.getNewInstance(TestMeshes.vertexGrid(3, 1, 1));
    return new Case("IJK-vertex", 0.5, ex, s -> ex.extractStreamlines(cellVectorsIjk(X), null, s),
        () -> ex.extractScalarSet(TestMeshes.cellScalarsIjk(p -> p[0])), () -> ex.extractVec3Set(cellVectorsIjk(X)), true);
  }

  static Case hex() {
    TestMeshes.HexMesh m = TestMeshes.hexGrid(3, 1, 1);
    MiStreamlineExtractHexahedronIjk ex = MiStreamlineExtractHexahedronIjk.getNewInstance(m);
    MiVec3dSetI v = TestMeshes.nodeVectors(m.geometry, X);
    // The IJK-hex extractor is given node-bound vectors and scalars, not IJK sets.
    return new Case("IJK-hex", 0.5, ex, s -> ex.extractStreamlines(v, null, s),
        () -> ex.extractScalarSet(TestMeshes.nodeScalars(m.geometry, p -> p[0])), () -> ex.extractVec3Set(v), false);
  }

  /** The IJK-hex extractor also takes IJK-indexed sets, per cell. */
  static Case hexIjkSets() {
    MiStreamlineExtractHexahedronIjk ex = MiStreamlineExtractHexahedronIjk.getNewInstance(TestMeshes.hexGrid(3, 1, 1));
    return new Case("IJK-hex, IJK sets", 0.5, ex, s -> ex.extractStreamlines(cellVectorsIjk(X), null, s),
        () -> ex.extractScalarSet(TestMeshes.cellScalarsIjk(p -> p[0])), () -> ex.extractVec3Set(cellVectorsIjk(X)), true);
  }

  static Case[] all() {
    // The hexIjkSets case is left out here; it runs only in hexahedronIjk.
    return new Case[] {volume(), surface(), vertex(), hex()};
  }

  static MiVec3dSetIjk cellVectorsIjk(double[] v) {
    return new MiVec3dSetIjk() {
      // A fresh copy on each get means no caller can change v through a returned array.
      @Override public double[] get(int i, int j, int k) { return v.clone(); }
      @Override public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.IJK; }
      @Override public DataBinding getBinding() { return DataBinding.PER_CELL; }
      @Override public String getName() { return "cellVectorsIjk"; }
      @Override public long getTimeStamp() { return 1; }
    };
  }

  /** Forward from the middle of the first cell, the line runs along x to the far side; x maps back onto its nodes. */
  static void forwardAndMapped(Case c) {
    double[] xs = c.xs(0.5);
    assertEquals(0.5, xs[0], EPS, c.name());
    // x must rise strictly from node to node.
    for (int n = 1; n < xs.length; n++) assertTrue(xs[n] > xs[n - 1], c.name());
    // The line must end past 2.6 and no further than the far face at x = 3.
    assertTrue(xs[xs.length - 1] > 2.6 && xs[xs.length - 1] <= 3 + EPS, c.name() + " ends at " + xs[xs.length - 1]);
    List<MeXScalardSetI> mapped = c.mapX().get();
    assertEquals(1, mapped.size(), c.name());
    assertEquals(xs.length, mapped.get(0).getSize(), c.name());
    for (int n = 0; n < xs.length; n++) {
      double value = mapped.get(0).get(n);
      if (c.perCell()) // the x of the centre of a cell holding the node
        assertTrue(Math.abs(value - xs[n]) <= 0.5 + EPS && Math.abs(value - Math.floor(value) - 0.5) < EPS, c.name());
      else
        assertEquals(xs[n], value, EPS, c.name());
    }
    List<MeXVec3dSetI> vectors = c.mapV().get();
    assertEquals(xs.length, vectors.get(0).getSize(), c.name());
    // Each node must carry the vector X.
    for (int n = 0; n < xs.length; n++) assertArrayEquals(X, vectors.get(0).get(n), EPS, c.name());
  }

  @Test
  void unstructuredVolume() {
    forwardAndMapped(volume());
  }

  @Test
  void unstructuredSurface() {
    forwardAndMapped(surface());
  }

  @Test
  void ijkVertex() {
    forwardAndMapped(vertex());
  }

  @Test
  void hexahedronIjk() {
    forwardAndMapped(hex());
    // The hexahedron extractor is checked with both node-bound sets and per-cell IJK sets.
    forwardAndMapped(hexIjkSets());
  }

  /** Backward runs to x near 0; both directions come from one extractor asked forward, then backward. */
  @Test
  void directions() {
    for (Case c : all()) {
      // The forward end is recorded first, so it can be compared after the direction is set back.
      double forwardEnd = last(c.xs(0.5));
      c.settings().setIntegrationDirection(IntegrationDirection.BACKWARD);
      double[] back = c.xs(0.5);
      // A backward line must have more than one node, fall strictly in x and end between 0 and
      // 0.3.
      assertTrue(back.length > 1 && last(back) >= 0 && last(back) < 0.3 + EPS, c.name() + " backward to " + last(back));
      for (int n = 1; n < back.length; n++) assertTrue(back[n] < back[n - 1], c.name());
      c.settings().setIntegrationDirection(IntegrationDirection.FORWARD);
      // Setting the direction back to forward must give the same end as the first run.
      assertEquals(forwardEnd, last(c.xs(0.5)), EPS, c.name());
    }
  }

  /** Several seeds give one line each, getExtract hands them back, and a seed outside the mesh an empty line. */
  @Test
  void seeds() {
    for (Case c : all()) {
      // Seeds at 0.5 and 1.5 lie inside the mesh; a seed at -1 lies outside it.
      double[][] xs = c.xs(0.5, 1.5, -1);
      assertEquals(0.5, xs[0][0], EPS, c.name());
      assertEquals(1.5, xs[1][0], EPS, c.name());
      // Starting one unit later, the second line is expected to have three nodes fewer, give or
      // take one.
      assertEquals(xs[0].length - 3, xs[1].length, 1, c.name());
      assertEquals(0, xs[2].length, c.name());
      // getExtract returns all three lines of the last extraction.
      assertEquals(3, extract(c).size(), c.name());
      var one = c.extract().apply(new double[][] {{0.5, 0.5, c.z()}});
      assertEquals(1, extract(c).size(), c.name());
      // A later one-seed extraction replaces the list, and getExtract returns the same line
      // object.
      assertSame(one.get(0), extract(c).get(0), c.name());
    }
  }

  /** After only the first seed moved, each mapping updates that line alone, framed by one begin and one end. */
  @Test
  void mappingAfterOneSeedMoved() {
    for (Case c : all()) {
      // calls[0] counts begin callbacks and calls[1] counts end callbacks.
      int[] calls = new int[2];
      c.settings().setExtractorCallback(new MiExtractorCallback() {
        @Override public void beginCallback(boolean t, boolean d, boolean f) { calls[0]++; }
        @Override public void endCallback(boolean t, boolean d, boolean m) { calls[1]++; }
      });
      c.xs(0.5, 1.5);
      c.mapX().get();
      c.xs(0.7, 1.5);
      // The count is taken after the second extraction, so only the two mappings add to it
      // afterwards.
      int begins = calls[0];
      c.mapX().get();
      c.mapV().get();
      assertEquals(begins + 2, calls[0], c.name());
      // Every begin callback must be matched by an end callback.
      assertEquals(calls[0], calls[1], c.name());
    }
  }

  /** Each limit shortens the line: step count, length, life time, minimum speed; the step factor sets the step. */
  @Test
  void limits() {
    for (Case c : all()) {
      int full = c.xs(0.5).length;
      c.settings().setIntegrationMaxStepNumber(3);
      // At most 3 steps gives the seed plus 3 nodes.
      assertEquals(4, c.xs(0.5).length, c.name());
      // A limit of 0 removes the step cap and restores the full node count.
      c.settings().setIntegrationMaxStepNumber(0);
      assertEquals(full, c.xs(0.5).length, c.name());
      c.settings().setMaxLength(1);
      double[] xs = c.xs(0.5);
      // With a length limit of 1, the line must cover at least 1 from the seed, its last step must
      // be under 1, and it must be shorter than the full line.
      assertTrue(last(xs) - 0.5 >= 1 - EPS && last(xs) - xs[xs.length - 2] < 1 - EPS && xs.length < full, c.name());
      c.settings().setMaxLength(0);
      c.settings().setMaxLifeTime(0.5); // speed 1: half a unit
      xs = c.xs(0.5);
      // The line stops at the first node at least 0.5 from the seed; the node before it is still
      // under 0.5.
      assertTrue(last(xs) - 0.5 >= 0.5 - EPS && xs[xs.length - 2] - 0.5 < 0.5 - EPS, c.name());
      c.settings().setMaxLifeTime(0);
      c.settings().setMinSpeed(1);
      // At a speed equal to the minimum of 1, the line keeps only its seed node.
      assertEquals(1, c.extract().apply(new double[][] {{0.5, 0.5, c.z()}}).get(0).getGeometry().getSize(), c.name());
      c.settings().setMinSpeed(0);
      c.settings().setIntegrationStepLengthFactor(0.4);
      xs = c.xs(0.5);
      // Steps of 0.4 from 0.5 reach 2.9; one more step would pass x = 3.
      assertEquals(7, xs.length, c.name()); // 0.5 0.9 ... 2.9
      assertEquals(0.9, xs[1], EPS, c.name());
    }
  }

  /** A step is Heun's: under v = (x, 0, 0) from x = 0.5, the predictor reaches 0.8 and the step ends at 0.5 + 0.3 (0.5 + 0.8). */
  @Test
  void predictorCorrectorStep() {
    TestMeshes.VolumeMesh m = TestMeshes.box(Kind.HEXAHEDRON, 3, 1, 1);
    MiStreamlineExtractUnstructured ex = MiStreamlineExtractUnstructured.getNewInstance(m);
    MiVec3dSetI v = new MiVec3dSetI() {
      // Each node's vector is its x, so the field inside the mesh is v = (x, 0, 0).
      @Override public double[] get(long n) { return new double[] {m.geometry.getCoord(n)[0], 0, 0}; }
      @Override public DataBinding getBinding() { return DataBinding.PER_NODE; }
      @Override public String getName() { return "x"; }
      @Override public long getTimeStamp() { return 1; }
    };
    // A predictor at 0.8 from 0.5 at speed 0.5 means a step of 0.6; the corrector gives 0.5 + 0.3
    // * (0.5 + 0.8) = 0.89.
    assertEquals(0.89, ex.extractStreamlines(v, null, new double[] {0.5, 0.5, 0.5}).get(0).getGeometry().getCoord(1)[0], EPS);
  }

  /** On IJK meshes a cell range (I from 0 to 2, the end left out) stops the line at x = 2 until it is cleared. */
  @Test
  void cellRanges() {
    for (Case c : new Case[] {vertex(), hex()}) {
      // Both the vertex and hexahedron cases are driven through the IJK extractor type's range
      // methods.
      MiStreamlineExtractIjk ex = (MiStreamlineExtractIjk) c.settings();
      double full = last(c.xs(0.5));
      ex.addCellRange(0, 0, 0, 2, 1, 1);
      double end = last(c.xs(0.5));
      assertTrue(end > 1.7 && end <= 2 + EPS, c.name() + " ends at " + end);
      ex.clearCellRanges();
      // After clearing, the line must reach its full end again.
      assertEquals(full, last(c.xs(0.5)), EPS, c.name());
    }
  }

  /** Data bound the way an extractor cannot read is refused. */
  @Test
  void refusedBindings() {
    MiStreamlineExtractIjk vertex = MiStreamlineExtractIjk.getNewInstance(TestMeshes.vertexGrid(3, 1, 1));
    // The vertex extractor refuses IJK vectors bound per node, but accepts per-cell ones on the
    // next line.
    assertThrows(UnsupportedOperationException.class,
        () -> vertex.extractStreamlines(TestMeshes.nodeVectorsIjk(X), null, new double[] {0.5, 0.5, 0.5}));
    vertex.extractStreamlines(cellVectorsIjk(X), null, new double[] {0.5, 0.5, 0.5});
    assertThrows(UnsupportedOperationException.class, () -> vertex.extractScalarSet(TestMeshes.nodeScalarsIjk(p -> p[0])));
    TestMeshes.HexMesh m = TestMeshes.hexGrid(3, 1, 1);
    MiStreamlineExtractHexahedronIjk hex = MiStreamlineExtractHexahedronIjk.getNewInstance(m);
    hex.extractStreamlines(TestMeshes.nodeVectors(m.geometry, X), null, new double[] {0.5, 0.5, 0.5});
    // The hexahedron extractor accepts node vectors but refuses the cellIds set.
    assertThrows(UnsupportedOperationException.class, () -> hex.extractScalarSet(TestMeshes.cellIds()));
  }

  static List<?> extract(Case c) {
    // IJK cases, vertex and hexahedron alike, take the first branch; only the unstructured cases
    // reach the cast.
    return c.settings() instanceof MiStreamlineExtractIjk ijk ? ijk.getExtract()
        : ((MiStreamlineExtractUnstructured) c.settings()).getExtract();
  }

  static double last(double[] xs) {
    // Fails on an empty array, so callers use it only on lines that have nodes.
    return xs[xs.length - 1];
  }
}
