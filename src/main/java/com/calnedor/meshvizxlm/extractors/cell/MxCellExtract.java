package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.internal.MbMatrix3d;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Arrays;

/**
 * Base of the cell utilities: a cell shape given by its shape functions and their derivatives,
 * with the local coordinates of a point found by Newton iteration, and the isosurface topology of
 * a shape worked out from its faces.
 */
public abstract class MxCellExtract {

  /**
   * Derivatives of the shape functions: deriv[d * getNodeCount() + i] is the derivative of the
   * shape function of node i along local axis d.
   */
  public abstract void evaluateDerivatives(double[] natural, double[] deriv);

  public abstract void computeShapeFunctions(double[] natural, double[] wgts);

  public abstract int getDimension();

  public abstract int getNodeCount();

  public static double[] getCenter(MiGeometryI geometry, MiCell cell) {
    double[] center = new double[3];
    int n = cell.getNumNodes();
    for (int i = 0; i < n; i++) {
      double[] p = geometry.getCoord(cell.getNodeIndex(i));
      center[0] += p[0];
      center[1] += p[1];
      center[2] += p[2];
    }
    center[0] /= n;
    center[1] /= n;
    center[2] /= n;
    return center;
  }

  public static double[] computeVolumeLocalCoords(MxCellExtract shape, MiGeometryI geometry, MiCell cell, double[] coord) {
    return computeLocalCoords(shape, gatherCoords(geometry, cell, shape.getNodeCount()), coord);
  }

  public static double[] computeSurfaceLocalCoords(MxCellExtract shape, MiGeometryI geometry, MiCell cell, double[] coord) {
    return computeLocalCoords(shape, gatherCoords(geometry, cell, shape.getNodeCount()), coord);
  }

  // Longest of the given edges of the cell, each a pair of node numbers.
  static double longestEdge(MiGeometryI geometry, MiCell cell, int[][] edges) {
    double maxLength = 0;
    for (int[] edge : edges) {
      double[] a = geometry.getCoord(cell.getNodeIndex(edge[0]));
      double[] b = geometry.getCoord(cell.getNodeIndex(edge[1]));
      double dx = a[0] - b[0];
      double dy = a[1] - b[1];
      double dz = a[2] - b[2];
      maxLength = Math.max(maxLength, Math.sqrt(dx * dx + dy * dy + dz * dz));
    }
    return maxLength;
  }

  // Whether the local point lies in [0, 1] along each axis, give or take a little.
  static boolean inUnitCube(double[] p) {
    double fudge = 0.00001;
    return (0 - fudge < p[0]) && (p[0] < 1 + fudge)
        && (0 - fudge < p[1]) && (p[1] < 1 + fudge)
        && (0 - fudge < p[2]) && (p[2] < 1 + fudge);
  }

  private static double[] gatherCoords(MiGeometryI geometry, MiCell cell, int n) {
    double[] coords = new double[3 * n];
    for (int i = 0; i < n; i++) {
      System.arraycopy(geometry.getCoord(cell.getNodeIndex(i)), 0, coords, 3 * i, 3);
    }
    return coords;
  }

  /**
   * Local coordinates of a point in a cell whose node coordinates are given one after the other in
   * cellCoords. Newton iteration from the local point (0.5, 0.5, 0.5); a surface cell (dimension 2)
   * takes the least-squares step, which finds the local coordinates of the point projected on the
   * cell.
   */
  public static double[] computeLocalCoords(MxCellExtract shape, double[] cellCoords, double[] point) {
    int n = shape.getNodeCount();
    int dim = shape.getDimension();
    double[] natural = {0.5, 0.5, 0.5};
    double[] wgts = new double[n];
    double[] deriv = new double[3 * n];
    for (int iter = 0; iter < 30; iter++) {
      shape.computeShapeFunctions(natural, wgts);
      shape.evaluateDerivatives(natural, deriv);
      double[] r = {point[0], point[1], point[2]};
      double[][] jac = new double[3][dim];
      for (int i = 0; i < n; i++) {
        for (int c = 0; c < 3; c++) {
          double x = cellCoords[3 * i + c];
          r[c] -= wgts[i] * x;
          for (int d = 0; d < dim; d++) {
            jac[c][d] += deriv[d * n + i] * x;
          }
        }
      }
      double[] delta = dim == 3 ? solve(jac, r) : solveLeastSquares(jac, r);
      if (delta == null) {
        break;
      }
      double change = 0;
      for (int d = 0; d < dim; d++) {
        natural[d] += delta[d];
        change = Math.max(change, Math.abs(delta[d]));
      }
      if (change < 1e-10) {
        break;
      }
    }
    return natural;
  }

  // Solves m x = r; null when m is singular. MbMatrix3d multiplies row vectors, so it holds m
  // transposed.
  private static double[] solve(double[][] m, double[] r) {
    MbMatrix3d t = new MbMatrix3d(m[0][0], m[1][0], m[2][0], m[0][1], m[1][1], m[2][1], m[0][2], m[1][2], m[2][2]);
    if (t.det() == 0) {
      return null;
    }
    t.inverse();
    return t.multVecMatrix(r);
  }

  // Normal equations of a 3x2 system; null when its columns are parallel.
  private static double[] solveLeastSquares(double[][] m, double[] r) {
    double a = 0, b = 0, c = 0, u = 0, v = 0;
    for (int row = 0; row < 3; row++) {
      a += m[row][0] * m[row][0];
      b += m[row][0] * m[row][1];
      c += m[row][1] * m[row][1];
      u += m[row][0] * r[row];
      v += m[row][1] * r[row];
    }
    double d = a * c - b * b;
    if (d == 0) {
      return null;
    }
    return new double[] {(c * u - b * v) / d, (a * v - b * u) / d};
  }

  /**
   * Isosurface topology of each case of a cell shape, in the form getIsosurfTopology returns: per
   * polygon the node pairs of the edges it cuts, then -1; a second -1 ends the list. faces lists
   * each face's nodes counter-clockwise seen from outside the cell. The polygons face the nodes of
   * the case; on a face where these nodes are opposite corners, they are kept apart.
   */
  static int[][] buildIsosurfTopologies(int nodeCount, short[][] faces) {
    int[][] topologies = new int[1 << nodeCount][];
    for (int caseIndex = 0; caseIndex < topologies.length; caseIndex++) {
      // next[a * nodeCount + b]: edge after the cut edge (a, b) in its polygon, -1 if not cut
      int[] next = new int[nodeCount * nodeCount];
      Arrays.fill(next, -1);
      for (short[] face : faces) {
        int m = face.length;
        for (int i = 0; i < m; i++) {
          int a = face[i], b = face[(i + 1) % m];
          if (!in(caseIndex, a) || in(caseIndex, b)) {
            continue;
          }
          // the polygon leaves the run of case nodes ending at a through (a, b) and enters it
          // through the edge going into that run
          int j = i;
          while (in(caseIndex, face[(j + m - 1) % m])) {
            j = (j + m - 1) % m;
          }
          int c = face[(j + m - 1) % m];
          next[a * nodeCount + b] = Math.min(face[j], c) * nodeCount + Math.max(face[j], c);
        }
      }
      int[] ret = new int[4 * nodeCount * nodeCount + 1];
      int k = 0;
      boolean[] done = new boolean[nodeCount * nodeCount];
      for (int a = 0; a < nodeCount; a++) {
        for (int b = 0; b < nodeCount; b++) {
          int start = Math.min(a, b) * nodeCount + Math.max(a, b);
          if (next[a * nodeCount + b] == -1 || done[start]) {
            continue;
          }
          // walk the polygon; the edges are kept in the same way round as by next
          int edge = start;
          do {
            done[edge] = true;
            int p = edge / nodeCount, q = edge % nodeCount;
            ret[k++] = p;
            ret[k++] = q;
            edge = in(caseIndex, p) ? next[p * nodeCount + q] : next[q * nodeCount + p];
          } while (edge != start);
          ret[k++] = -1;
        }
      }
      ret[k++] = -1;
      if (k == 1) {
        ret[k++] = -1;
      }
      topologies[caseIndex] = Arrays.copyOf(ret, k);
    }
    return topologies;
  }

  private static boolean in(int caseIndex, int node) {
    return (caseIndex & (1 << node)) != 0;
  }

  /**
   * Copies a topology of buildIsosurfTopologies into ret, or into a new array when ret is null or
   * too short.
   */
  static int[] copyTopology(int[] topology, int[] ret) {
    if (ret == null || ret.length < topology.length) {
      ret = new int[topology.length];
    }
    System.arraycopy(topology, 0, ret, 0, topology.length);
    return ret;
  }
}
