/*
 * Locates points in four-node surface cells and interpolates over them, using local coordinates on
 * the unit square and bilinear node weights, and measures the cell's longest edge. The static
 * methods hold the logic, and the single INSTANCE exposes it through the MxCellExtract overrides.
 * isPointInsideCell first maps the point to local coordinates, then tests them against the square,
 * and fills the weights only on success.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class MxQuadrangleCellExtract extends MxCellExtract {

  public static boolean initialized = initialize();

  public static MxQuadrangleCellExtract INSTANCE = new MxQuadrangleCellExtract();

  /**
   * Accepts the point if both local coordinates lie in [0,1] widened by 1e-5 on each side. wgts is
   * written only on success; on false it keeps its old contents. Example: (1.000005, 0.5) is
   * inside, but (1.00002, 0.5) is not.
   */
  public static boolean isPointInsideCell(MiGeometryI geom, MiSurfaceCell cell, double[] coord, double[] wgts) {

    double[] natural = toLocalCoords(geom, cell, coord);
    double fudge = 0.00001;
    boolean isIn = (0 - fudge < natural[0]) && (natural[0] < 1 + fudge)
        && (0 - fudge < natural[1]) && (natural[1] < 1 + fudge);
    if (isIn) {
      shapeFunctions(natural, wgts);
    }
    return isIn;
  }

  public static double[] toLocalCoords(MiGeometryI geom, MiSurfaceCell cell, double[] coord) {
    return computeSurfaceLocalCoords(INSTANCE, geom, cell, coord);
  }

  /**
   * Gives the weights for nodes 0 to 3 at local corners (0,0), (1,0), (1,1) and (0,1), and they
   * sum to 1. Example: (0.25, 0.5) gives 0.375, 0.125, 0.125, 0.375.
   */
  public static void shapeFunctions(double[] natural, double[] wgts) {
    double x = natural[0];
    double y = natural[1];
    wgts[0] = (1 - x) * (1 - y);
    wgts[1] = x * (1 - y);
    wgts[2] = x * y;
    wgts[3] = (1 - x) * y;
  }

  /**
   * deriv[0..3] hold the x-derivatives of the four weights in node order, and deriv[4..7] hold the
   * y-derivatives.
   */
  private static void computeDerivatives(double[] natural, double[] deriv) {
    double x = natural[0];
    double y = natural[1];
    deriv[0] = -(1 - y);
    deriv[1] = (1 - y);
    deriv[2] = y;
    deriv[3] = -y;
    deriv[4] = -(1 - x);
    deriv[5] = -x;
    deriv[6] = x;
    deriv[7] = (1 - x);
  }

  /**
   * Checks only the boundary edges 0-1, 1-2, 2-3 and 3-0, not the diagonals, and reads x, y and z
   * for every node.
   */
  public static double getLongestEdgeLength(MiGeometryI geometry, MiSurfaceCell cell) {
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

    dx = table[1][0] - table[2][0];
    dy = table[1][1] - table[2][1];
    dz = table[1][2] - table[2][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);

    dx = table[2][0] - table[3][0];
    dy = table[2][1] - table[3][1];
    dz = table[2][2] - table[3][2];
    distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
    maxLength = Math.max(maxLength, distance);

    dx = table[3][0] - table[0][0];
    dy = table[3][1] - table[0][1];
    dz = table[3][2] - table[0][2];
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
    return 2;
  }

  @Override
  public int getNodeCount() {
    return 4;
  }

  private MxQuadrangleCellExtract() {
  }

  public static boolean initialize() {

    if (initialized) {
      return initialized;
    }
    initialized = true;
    return true;
  }
}
