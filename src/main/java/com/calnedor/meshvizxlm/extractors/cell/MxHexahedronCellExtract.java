/*
 * Describes the 8-node hexahedron to the shared code in MxCellExtract. It gives the trilinear
 * shape functions and their derivatives to the Newton solver, and uses the solver's local
 * coordinates for point-in-cell tests. Its static tables give the longest edge and the isosurface
 * polygons of each of the 256 cases. A point-in-cell test runs toLocalCoords with INSTANCE, then
 * the unit-cube check, and fills weights only on success.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import unnamed.HexahedronCellImpl;

/**
 * Hexahedron: nodes 0-3 make the bottom face counter-clockwise seen from above, nodes 4-7 the top
 * face, node 4 above node 0. Local coordinates run from 0 to 1 along 0-1, 0-3 and 0-4.
 */
public class MxHexahedronCellExtract extends MxCellExtract {

  /**
   * The 12 edges as node pairs: 4 on the bottom, 4 on the top and 4 vertical.
   */
  private static final int[][] EDGES = {
      {0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}, {5, 6}, {6, 7}, {7, 4}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};

  /**
   * Built once at class load: 1 << 8 = 256 cases, one per subset of nodes, from the face table of
   * HexahedronCellImpl.
   */
  private static final int[][] topologies = buildIsosurfTopologies(8, HexahedronCellImpl.facetNodeTable);

  /**
   * The single shape object passed to the solver; with the protected constructor, other objects
   * come only from subclasses or this package.
   */
  public static MxHexahedronCellExtract INSTANCE = new MxHexahedronCellExtract();

  public static boolean isPointInsideCell(MiGeometryI geom, MiVolumeCell cell, double[] coord, double[] wgts) {
    return isLocalPointInsideCell(toLocalCoords(geom, cell, coord), wgts);
  }

  /**
   * Whether the local point lies in the cell; if so, wgts gets the weights of the nodes there.
   */
  public static boolean isLocalPointInsideCell(double[] p, double[] wgts) {
    // The tolerance of 1e-5 lets points that fall just outside a face still count as inside.
    boolean isIn = inUnitCube(p);
    if (isIn) {
      // wgts must hold at least 8 entries; when the point is outside, wgts is left untouched.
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
    // Each weight is 1 at its own corner and 0 at the other corners, and the weights sum to 1; at
    // (0.5, 0.5, 0.5) every weight is 0.125.
    wgts[0] = (1 - x) * (1 - y) * (1 - z);
    wgts[1] = x * (1 - y) * (1 - z);
    wgts[2] = x * y * (1 - z);
    wgts[3] = (1 - x) * y * (1 - z);
    wgts[4] = (1 - x) * (1 - y) * z;
    wgts[5] = x * (1 - y) * z;
    wgts[6] = x * y * z;
    wgts[7] = (1 - x) * y * z;
  }

  private static void computeDerivatives(double[] natural, double[] deriv) {
    double x = natural[0];
    double y = natural[1];
    double z = natural[2];
    // Entries 0-7 are the d/dx terms, 8-15 the d/dy terms and 16-23 the d/dz terms, so deriv needs
    // 24 entries.
    deriv[0] = -(1 - y) * (1 - z);
    deriv[1] = (1 - y) * (1 - z);
    deriv[2] = y * (1 - z);
    deriv[3] = -y * (1 - z);
    deriv[4] = -(1 - y) * z;
    deriv[5] = (1 - y) * z;
    deriv[6] = y * z;
    deriv[7] = -y * z;
    deriv[8] = -(1 - x) * (1 - z);
    deriv[9] = -x * (1 - z);
    deriv[10] = x * (1 - z);
    deriv[11] = (1 - x) * (1 - z);
    deriv[12] = -(1 - x) * z;
    deriv[13] = -x * z;
    deriv[14] = x * z;
    deriv[15] = (1 - x) * z;
    deriv[16] = -(1 - x) * (1 - y);
    deriv[17] = -x * (1 - y);
    deriv[18] = -x * y;
    deriv[19] = -(1 - x) * y;
    deriv[20] = (1 - x) * (1 - y);
    deriv[21] = x * (1 - y);
    deriv[22] = x * y;
    deriv[23] = (1 - x) * y;
  }

  public static double getLongestEdgeLength(MiGeometryI geometry, MiVolumeCell cell) {
    return longestEdge(geometry, cell, EDGES);
  }

  // The returned face list is terminated by two -1 entries.
  public static int[] getIsosurfTopology(int caseIndex, int[] ret) {
    // Bit i of caseIndex (0 to 255) marks node i. ret is reused when it is long enough, otherwise
    // a new array is returned.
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
    // Dimension 3 makes computeLocalCoords use the full 3 x 3 solve, not the least-squares step.
    return 3;
  }

  @Override
  public int getNodeCount() {
    // The node count sizes the weight and derivative arrays in computeLocalCoords (8 and 24
    // entries).
    return 8;
  }

  protected MxHexahedronCellExtract() {
  }
}
