/*
 * Handles six-node volume cells whose local coordinates form a triangle in x and y, extruded along
 * z. Each node weight is a triangle weight times a linear factor in z, and point location
 * delegates to the inherited volume solver. A static 64-slot isosurface topology table is built
 * when the class loads, from base entries plus shifted and flipped variants, and
 * getIsosurfTopology copies an entry's face list into an array. reset() clears the shared table
 * and flag, and initialize() must run again before further lookups.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellSymmetry;
import unnamed.DataSetRegistry;
import unnamed.HexCellTopology;
import unnamed.SlotTable;

public class MxWedgeCellExtract extends MxCellExtract {

  /**
   * Calls initialize() during class loading, so the topology table exists before any static method
   * can run.
   */
  public static boolean initialized = initialize();

  /**
   * Must stay without an initializer: it is declared after initialized, so an initializer here
   * would run after initialize() and overwrite the table it built.
   */
  public static SlotTable topologies;

  /**
   * Requires x, y and z in [0,1] and x + y in [0,1], each range widened by 1e-5. wgts is filled
   * only when the point is inside. Example: (0.6, 0.6, 0.5) fails because x + y = 1.2.
   */
  public static boolean isPointInsideCell(MiGeometryI geom, MiVolumeCell cell, double[] coord, double[] wgts) {
    double[] p = toLocalCoords(geom, cell, coord);
    double fudge = 0.00001;
    boolean isIn = (0-fudge < p[0]) && (p[0] < 1 + fudge)
       && (0-fudge < p[1]) && (p[1] < 1 + fudge)
       && (0-fudge < p[2]) && (p[2] < 1 + fudge)
       && (0-fudge < p[0] + p[1]) && (p[0] + p[1] < 1 + fudge);
    if (isIn) {
      shapeFunctions(p, wgts);
    }

    return isIn;
  }

  public static double[] toLocalCoords(MiGeometryI geom, MiVolumeCell cell, double[] coord) {
    return computeVolumeLocalCoords(INSTANCE, geom, cell, coord);
  }

  /**
   * Nodes 0 to 2 carry the triangle weights 1-x-y, x and y scaled by 1-z, and nodes 3 to 5 carry
   * the same weights scaled by z, so all six sum to 1. Example: (0.2, 0.3, 0.5) gives 0.25, 0.1,
   * 0.15, 0.25, 0.1, 0.15.
   */
  public static void shapeFunctions(double[] natural, double[] wgts) {
    double x = natural[0];
    double y = natural[1];
    double z = natural[2];
    wgts[0] = (1 - x - y) * (1 - z);
    wgts[1] = x * (1 - z);
    wgts[2] = y * (1 - z);
    wgts[3] = (1 - x - y) * z;
    wgts[4] = x * z;
    wgts[5] = y * z;
  }

  /**
   * deriv[i], deriv[6 + i] and deriv[12 + i] hold the x-, y- and z-derivatives of weight i. The
   * lines below are grouped by node and write all 18 entries.
   */
  private static void computeDerivatives(double[] natural, double[] deriv) {
    double x = natural[0];
    double y = natural[1];
    double z = natural[2];
    deriv[0] = -(1-z);
    deriv[6] = -(1-z);
    deriv[12] = -(1-x-y);
    deriv[1] = 1-z;
    deriv[7] = 0;
    deriv[13] = -x;
    deriv[2] = 0;
    deriv[8] = 1-z;
    deriv[14] = -y;
    deriv[3] = - z;
    deriv[9] = - z;
    deriv[15] = 1-x-y;
    deriv[4] = z;
    deriv[10] = 0;
    deriv[16] = x;
    deriv[5] = 0;
    deriv[11] = z;
    deriv[17] = y;
  }

  /**
   * Measures nine edges: triangle 0-1-2, triangle 3-4-5 and the links 0-3, 1-4 and 2-5. Face
   * diagonals are not measured.
   */
  public static double getLongestEdgeLength(MiGeometryI geometry, MiVolumeCell cell) {
    double maxLength = 0;
    double[][] table = new double[6][];
    for (int i = 0; i < 6; i++) {
      long index = cell.getNodeIndex(i);
      table[i] = geometry.getCoord(index);
    }
    double dx = table[0][0] - table[1][0];
    double dy = table[0][1] - table[1][1];
    double dz = table[0][2] - table[1][2];
    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[1][0] - table[2][0];
    dy = table[1][1] - table[2][1];
    dz = table[1][2] - table[2][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[2][0] - table[0][0];
    dy = table[2][1] - table[0][1];
    dz = table[2][2] - table[0][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[3][0] - table[4][0];
    dy = table[3][1] - table[4][1];
    dz = table[3][2] - table[4][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[4][0] - table[5][0];
    dy = table[4][1] - table[5][1];
    dz = table[4][2] - table[5][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[5][0] - table[3][0];
    dy = table[5][1] - table[3][1];
    dz = table[5][2] - table[3][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[0][0] - table[3][0];
    dy = table[0][1] - table[3][1];
    dz = table[0][2] - table[3][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[1][0] - table[4][0];
    dy = table[1][1] - table[4][1];
    dz = table[1][2] - table[4][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[2][0] - table[5][0];
    dy = table[2][1] - table[5][1];
    dz = table[2][2] - table[5][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    return maxLength;

  }

  @Override
  public void evaluateDerivatives(double[] natural, double[] deriv) {
    computeDerivatives(natural, deriv);
  }

  @Override
  public void computeShapeFunctions(double[] natural, double[] wgts) {
    shapeFunctions(natural, wgts);
  }

  @Override
  public int getDimension() {
    return 3;
  }

  @Override
  public int getNodeCount() {
    return 6;
  }

  private MxWedgeCellExtract() {
  }

  /**
   * The guard turns repeat calls into no-ops. Otherwise it builds a fresh 64-slot table and fills
   * it in the call order below, starting with the empty case.
   */
  public static boolean initialize() {
    if (initialized) {
      return initialized;
    }
    topologies = new SlotTable(64);
    initEmptyCase();
    initFaceCase();
    initEdgeCase();
    initTriCase();
    initQuadCase();
    initMixedCase();
    initQuadFaceCase();
    initHexCase();
    initPrismCase();
    initLastCase();
    initialized = true;
    return true;
  }

  /**
   * Adds a base entry and five variants: two shifts, a flip of the twice-shifted entry, then two
   * shifts of that flip. Each step derives from what add returned for the previous step.
   */
  public static void initFaceCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {0, 6, 2};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new HexCellTopology(1, 1);
    topology.setOrder(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.flip(1));
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
  }

  public static void initEdgeCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {2, 1, 6, 7};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new HexCellTopology(2, 3);
    topology.setOrder(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.flip(1));
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
  }

  /**
   * Adds a base entry and two successive single shifts. The quad, mixed, hex, prism and last cases
   * follow the same pattern.
   */
  public static void initTriCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {0, 3, 2, 5};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new HexCellTopology(3, 9);
    topology.setOrder(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
  }

  public static void initQuadCase() {
    List<Integer>orders = new ArrayList<>();
    CellSymmetry topology = new HexCellTopology(4, 33);
    int[] vals = new int[] {0, 6, 2, -1, 8, 5, 4};
    for (Integer v : vals){
      orders.add(v);
    }
    topology.setOrder(orders);
    // The same list is cleared and refilled to build the index list passed to setIndices.
    orders.clear();
    vals = new int[]{0, 1, 2, 3, 4, 5};
    for (Integer v : vals) {
      orders.add(v);
    }
    topology.setIndices(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
  }

  public static void initMixedCase() {
    List<Integer>orders = new ArrayList<>();
    CellSymmetry topology = new HexCellTopology(5, 12);
    int[] vals = new int[] {2, 8, 1, -1, 6, 3, 5};
    for (Integer v : vals){
      orders.add(v);
    }
    topology.setOrder(orders);
    orders.clear();
    vals = new int[]{0, 1, 2, 3, 4, 5};
    for (Integer v : vals) {
      orders.add(v);
    }
    topology.setIndices(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
  }

  /**
   * Adds a single entry, with no shifted or flipped variants.
   */
  public static void initQuadFaceCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {6, 8, 7};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new HexCellTopology(6, 7);
    topology.setOrder(orders);
    topology = topologies.add(topology);
  }

  public static void initHexCase() {
    List<Integer>orders = new ArrayList<>();
    CellSymmetry topology = new HexCellTopology(7, 35);
    int[] vals = new int[] {2, 1, 6, 7, -1, 8, 5, 4};
    for (Integer v : vals){
      orders.add(v);
    }
    topology.setOrder(orders);
    orders.clear();
    vals = new int[]{0, 1, 2, 1, 3, 2, 4, 5, 6};
    for (Integer v : vals) {
      orders.add(v);
    }
    topology.setIndices(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
  }

  public static void initPrismCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {2, 1, 5, 7, 3};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new HexCellTopology(8, 11);
    topology.setOrder(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));

  }

  public static void initLastCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {2, 1, 6, 4, 3};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new HexCellTopology(9, 19);
    topology.setOrder(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.shift(1));
    topology = topologies.add(topology.shift(1));
  }

  /**
   * Runs first in initialize(), so the empty topology is the first entry added.
   */
  public static void initEmptyCase() {
    topologies.add(new HexCellTopology(0,0));
  }

  /**
   * After this call, initialize() must run again before getIsosurfTopology, which would otherwise
   * dereference the null table.
   */
  public static void reset() {
    topologies = null;
    initialized = false;
  }

  // The returned face list is terminated by two -1 entries.
  public static int[] getIsosurfTopology(int caseIndex, int[] ret) {
    if (caseIndex > 63) {
      throw new IllegalArgumentException(DataSetRegistry.decode(""));
    }
    List<Integer> faces = topologies.get(caseIndex).getFaces();
    int n = faces.size();
    if (ret == null || ret.length < n + 2) {
      ret = new int[n + 2];
    }
    int i = 0;
    for (i = 0; i< n; i++) {
      ret[i] = faces.get(i);
    }
    ret[i] = -1;
    ret[i+1] = -1;

    return ret;
  }

  /**
   * Declared last, so it is still null while initialize() runs during class loading; code reached
   * from initialize() must not use it.
   */
  public static MxWedgeCellExtract INSTANCE = new MxWedgeCellExtract();
}
