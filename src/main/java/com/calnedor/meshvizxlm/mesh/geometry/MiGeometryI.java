/*
 * Node coordinates and names, looked up by a single long node index.
 */
package com.calnedor.meshvizxlm.mesh.geometry;

public interface MiGeometryI extends MiGeometry {
  double[] getCoord(long node);

  String getNodeName(long node);
}
