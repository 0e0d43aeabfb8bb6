/*
 * Cell contract giving node count and indices, plus center, relative size and point containment,
 * each computed against a geometry passed in on the call.
 */
package com.calnedor.meshvizxlm.mesh.cell;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public interface MiCell {
  int getNumNodes();

  long getNodeIndex(int node);

  double[] getCenter(MiGeometryI geometry);

  double getRelativeSize(MiGeometryI geometry);

  boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights);
}
