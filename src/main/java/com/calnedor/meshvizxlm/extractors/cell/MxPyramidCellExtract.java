/*
 * Describes the 5-node pyramid to the shared code in MxCellExtract. The base weights are bilinear,
 * scaled by 1 - z, and the apex weight is z, so the weights sum to 1. Newton iteration finds local
 * coordinates, a unit-cube check decides inside or outside, and a face table gives the isosurface
 * polygons of the 32 cases.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Pyramid: nodes 0-3 make the quadrangle base counter-clockwise seen from the apex, node 4 is the
 * apex. Local coordinates x, y run from 0 to 1 along 0-1 and 0-3 on the base, z from 0 on the base
 * to 1 at the apex.
 */
public class MxPyramidCellExtract extends MxCellExtract {

  // faces counter-clockwise seen from outside
  private static final short[][] FACES = {{0, 3, 2, 1}, {0, 1, 4}, {1, 2, 4}, {2, 3, 4}, {3, 0, 4}};

  /**
   * The 8 edges: 4 around the base and 4 up to the apex.
   */
  private static final int[][] EDGES = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {0, 4}, {1, 4}, {2, 4}, {3, 4}};

  /**
   * 1 << 5 = 32 cases, one per subset of the five nodes.
   */
  private static final int[][] topologies = buildIsosurfTopologies(5, FACES);

  /**
   * With the private constructor, INSTANCE is the only object of this class.
   */
  public static MxPyramidCellExtract INSTANCE = new MxPyramidCellExtract();

  public static boolean isPointInsideCell(MiGeometryI geom, MiVolumeCell cell, double[] coord, double[] wgts) {
    double[] p = toLocalCoords(geom, cell, coord);
    // x and y are checked on [0, 1] at every z, because local coordinates here describe the base
    // square shrunk by 1 - z.
    boolean isIn = inUnitCube(p);
    if (isIn) {
      // wgts must hold at least 5 entries; when the point is outside, it is left untouched.
      shapeFunctions(p, wgts);
    }
    return isIn;
  }

  public static double[] toLocalCoords(MiGeometryI geom, MiVolumeCell cell, double[] coord) {
    return computeVolumeLocalCoords(INSTANCE, geom, cell, coord);
  }

  public static void shapeFunctions(double[] natural, double[] wgts) {
    double x = natural[0];
    double y = natural[1];
    double z = natural[2];
    wgts[0] = (1 - x) * (1 - y) * (1 - z);
    wgts[1] = x * (1 - y) * (1 - z);
    wgts[2] = x * y * (1 - z);
    wgts[3] = (1 - x) * y * (1 - z);
    // At the apex (z = 1) the weights are 0, 0, 0, 0, 1 for any x and y.
    wgts[4] = z;
  }

  private static void computeDerivatives(double[] natural, double[] deriv) {
    double x = natural[0];
    double y = natural[1];
    double z = natural[2];
    // Entries 0-4 are d/dx, 5-9 d/dy and 10-14 d/dz. Where z reaches 1, every x and y derivative
    // is 0, so the Jacobian has zero columns, solve finds a zero determinant and the iteration
    // stops.
    deriv[0] = -(1 - y) * (1 - z);
    deriv[1] = (1 - y) * (1 - z);
    deriv[2] = y * (1 - z);
    deriv[3] = -y * (1 - z);
    deriv[4] = 0;
    deriv[5] = -(1 - x) * (1 - z);
    deriv[6] = -x * (1 - z);
    deriv[7] = x * (1 - z);
    deriv[8] = (1 - x) * (1 - z);
    deriv[9] = 0;
    deriv[10] = -(1 - x) * (1 - y);
    deriv[11] = -x * (1 - y);
    deriv[12] = -x * y;
    deriv[13] = -(1 - x) * y;
    deriv[14] = 1;
  }

  public static double getLongestEdgeLength(MiGeometryI geometry, MiVolumeCell cell) {
    return longestEdge(geometry, cell, EDGES);
  }

  // The returned face list is terminated by two -1 entries.
  public static int[] getIsosurfTopology(int caseIndex, int[] ret) {
    // Bit i of caseIndex (0 to 31) marks node i. ret is reused when it is long enough.
    return copyTopology(topologies[caseIndex], ret);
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
    // Five nodes, so the solver's derivative array has 15 entries.
    return 5;
  }

  private MxPyramidCellExtract() {
  }
}
