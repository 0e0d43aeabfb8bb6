/*
 * Handles four-node volume cells with linear interpolation. A world point is mapped to local
 * coordinates by inverting the matrix of edge vectors from node 0, and those coordinates become
 * the four node weights. A static isosurface topology table is built when the class loads, from
 * base entries plus rotated and flipped variants, and getIsosurfTopology copies an entry's face
 * list out. The table and the initialized flag are shared state: reset() clears both, and
 * initialize() must run again before any lookup.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.internal.MbMatrix3d;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellSymmetry;
import unnamed.MeshPoints;
import unnamed.QuadFaceTable;
import unnamed.SlotTable;

public class MxTetrahedronCellExtract extends MxCellExtract {

  /**
   * Created and filled by initialize() and nulled by reset(); getIsosurfTopology reads it without
   * a null check.
   */
  public static SlotTable topologies;

  public static boolean initialized = initialize();

  public static MxTetrahedronCellExtract INSTANCE = new MxTetrahedronCellExtract();

  /**
   * Weights are always written, even for outside points, and the test is made on the four weights
   * rather than on the local coordinates: each must lie in (-1e-5, 1 + 1e-5). A degenerate cell
   * returns {-1,-1,-1}, which makes weight 1 equal -1, so the point is reported outside.
   */
  public static boolean isPointInsideCell(MiGeometryI geom, MiVolumeCell cell, double[] coord, double[] wgts) {
    double[] p = toLocalCoords(geom, cell, coord);
    shapeFunctions(p, wgts);
    double fudge = 0.00001;
    return (0-fudge < wgts[0]) && (wgts[0] < 1+fudge)
       && (0-fudge < wgts[1]) && (wgts[1] < 1+fudge)
       && (0-fudge < wgts[2]) && (wgts[2] < 1+fudge)
       && (0-fudge < wgts[3]) && (wgts[3] < 1+fudge);
  }

  /**
   * Local coordinates become the weights of nodes 1 to 3, and node 0 takes the remainder, so the
   * weights sum to 1. Example: (0.2, 0.3, 0.1) gives 0.4, 0.2, 0.3, 0.1.
   */
  public static void shapeFunctions(double[] p, double[] wgts) {
    wgts[1] = p[0];
    wgts[2] = p[1];
    wgts[3] = p[2];
    wgts[0] = 1 - wgts[1] - wgts[2] - wgts[3];
  }

  public static double[] toLocalCoords(MiGeometryI geom, MiVolumeCell cell, double[] coord) {
    double[][] points = new double[4][];
    for (int i = 0; i < 4; i++) {
      long index = cell.getNodeIndex(i);
      points[i] = geom.getCoord(index);
    }
    double x0 = points[1][0] - points[0][0];
    double x1 = points[1][1] - points[0][1];
    double x2 = points[1][2] - points[0][2];

    double x0a = points[2][0] - points[0][0];
    double x1a = points[2][1] - points[0][1];
    double x2a = points[2][2] - points[0][2];

    double x0b = points[3][0] - points[0][0];
    double x1b = points[3][1] - points[0][1];
    double x2b = points[3][2] - points[0][2];

    MbMatrix3d mat = new MbMatrix3d(x0, x1, x2, x0a, x1a, x2a, x0b, x1b, x2b);

    double det = mat.det();
    // degenerate cell: report a point outside of it
    if (det == 0) {
      return new double[]{-1, -1, -1};
    }

    mat.inverse();
    // The inverse is applied to -node0 and to coord separately, and the two results are added. By
    // linearity this equals the inverse applied to coord minus node 0, which is the local
    // position.
    double[] v = mat.multVecMatrix(- points[0][0], -points[0][1], -points[0][2]);
    double[] v2 = mat.multVecMatrix(coord);

    v2[0] += v[0];
    v2[1] += v[1];
    v2[2] += v[2];

    return v2;
  }

  public static double getLongestEdgeLength(MiGeometryI geometry, MiVolumeCell cell) {
    double maxLength = 0;
    double[][] table = new double[4][];
    for (int i = 0; i < 4; i++) {
      long index = cell.getNodeIndex(i);
      table[i] = geometry.getCoord(index);
    }
    double dx = table[0][0] - table[1][0];
    double dy = table[0][1] - table[1][1];
    double dz = table[0][2] - table[1][2];
    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[0][0] - table[2][0];
    dy = table[0][1] - table[2][1];
    dz = table[0][2] - table[2][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[0][0] - table[3][0];
    dy = table[0][1] - table[3][1];
    dz = table[0][2] - table[3][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[1][0] - table[2][0];
    dy = table[1][1] - table[2][1];
    dz = table[1][2] - table[2][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[1][0] - table[3][0];
    dy = table[1][1] - table[3][1];
    dz = table[1][2] - table[3][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    dx = table[2][0] - table[3][0];
    dy = table[2][1] - table[3][1];
    dz = table[2][2] - table[3][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);
    return maxLength;
  }

  @Override
  public void evaluateDerivatives(double[] natural, double[] deriv) {
    // linear shape functions: deriv[d * 4 + i] is -1 for node 0, 1 for node d + 1, else 0
    for (int d = 0; d < 3; d++) {
      for (int i = 0; i < 4; i++) {
        deriv[d * 4 + i] = (i == 0) ? -1 : (i == d + 1) ? 1 : 0;
      }
    }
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
    return 4;
  }

  private MxTetrahedronCellExtract() {
  }

  /**
   * The guard turns repeat calls into no-ops. After reset(), it builds a fresh 16-slot table and
   * adds the entries in first, second, third order.
   */
  public static boolean initialize() {
    if (initialized) {
      return initialized;
    }
    topologies = new SlotTable(16);
    initFirstCase();
    initSecondCase();
    initThirdCase();
    initialized = true;
    return true;
  }

  public static void initFirstCase() {
    topologies.add(new QuadFaceTable(0, 0));
  }

  /**
   * Adds a base entry and three variants. The second rotation and the flip are both taken from the
   * once-rotated entry, because only the first rotate's add result is assigned back.
   */
  public static void initSecondCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {0,1,4};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new QuadFaceTable(1, 2);
    topology.setOrder(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.rotate(1));
    topologies.add(topology.rotate(1));
    topologies.add(topology.flip(1));
  }

  public static void initThirdCase() {
    List<Integer>orders = new ArrayList<>();
    int[] vals = new int[] {2, 1, 3, 4};
    for (Integer v : vals){
      orders.add(v);
    }
    CellSymmetry topology = new QuadFaceTable(2, 3);
    topology.setOrder(orders);
    topology = topologies.add(topology);
    topology = topologies.add(topology.rotate(1));
    topology = topologies.add(topology.rotate(1));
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
    if (caseIndex > 15) {
      throw new IllegalArgumentException(MeshPoints.unscramble(""));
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

}
