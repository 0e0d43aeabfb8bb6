package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Arrays;

/**
 * Polygon of any number of nodes, given in order around it.
 */
public class MxPolygonCellExtract {

  /**
   * Whether the point, projected on the polygon, lies in it. The polygon is cut in triangles
   * (0, i, i+1); if the point is in one of them, wgts gets its weights on the three nodes of that
   * triangle and 0 on the others.
   */
  public static boolean isPointInsideCell(MiGeometryI geom, MiSurfaceCell cell, double[] coord, double[] wgts) {
    double[] normal = newell(geom, cell);
    double[] a = geom.getCoord(cell.getNodeIndex(0));
    double fudge = 0.00001;
    int n = cell.getNumNodes();
    for (int i = 1; i < n - 1; i++) {
      double[] b = geom.getCoord(cell.getNodeIndex(i));
      double[] c = geom.getCoord(cell.getNodeIndex(i + 1));
      double area = dot(cross(b, c, a), normal);
      if (area <= 0) {
        continue;
      }
      double wa = dot(cross(b, c, coord), normal) / area;
      double wb = dot(cross(c, a, coord), normal) / area;
      double wc = 1 - wa - wb;
      if (wa > -fudge && wb > -fudge && wc > -fudge) {
        Arrays.fill(wgts, 0, n, 0);
        wgts[0] = wa;
        wgts[i] = wb;
        wgts[i + 1] = wc;
        return true;
      }
    }
    return false;
  }

  public static SbVec3d getNormal(MiGeometryI geom, MiSurfaceCell cell) {
    double[] n = newell(geom, cell);
    SbVec3d normal = new SbVec3d(n[0], n[1], n[2]);
    normal.normalize();
    return normal;
  }

  public static double getArea(MiGeometryI geom, MiSurfaceCell cell) {
    return 0.5 * MathUtils.getVectorLength(newell(geom, cell));
  }

  public static double getLongestEdgeLength(MiGeometryI geom, MiSurfaceCell cell) {
    int n = cell.getNumNodes();
    int[][] edges = new int[n][];
    for (int i = 0; i < n; i++) {
      edges[i] = new int[] {i, (i + 1) % n};
    }
    return MxCellExtract.longestEdge(geom, cell, edges);
  }

  // Newell's vector: normal to the polygon, its length twice the area.
  private static double[] newell(MiGeometryI geom, MiSurfaceCell cell) {
    double[] normal = new double[3];
    int n = cell.getNumNodes();
    double[] a = geom.getCoord(cell.getNodeIndex(n - 1));
    for (int i = 0; i < n; i++) {
      double[] b = geom.getCoord(cell.getNodeIndex(i));
      normal[0] += (a[1] - b[1]) * (a[2] + b[2]);
      normal[1] += (a[2] - b[2]) * (a[0] + b[0]);
      normal[2] += (a[0] - b[0]) * (a[1] + b[1]);
      a = b;
    }
    return normal;
  }

  // (p - o) x (q - o)
  private static double[] cross(double[] p, double[] q, double[] o) {
    double px = p[0] - o[0], py = p[1] - o[1], pz = p[2] - o[2];
    double qx = q[0] - o[0], qy = q[1] - o[1], qz = q[2] - o[2];
    return new double[] {py * qz - pz * qy, pz * qx - px * qz, px * qy - py * qx};
  }

  private static double dot(double[] u, double[] v) {
    return u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
  }
}
