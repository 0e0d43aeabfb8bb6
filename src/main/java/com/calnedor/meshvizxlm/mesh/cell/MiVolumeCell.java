/*
 * Volume cell contract that adds facets, with their node indices and centers, and the case id and
 * isosurface topology lookups driven by per-node signs.
 */
package com.calnedor.meshvizxlm.mesh.cell;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public interface MiVolumeCell extends MiCell {
  int getNumFacets();

  long[] getNodesIndexOfFacet(int facet, long[] nodesIndex);

  double[] getFacetCenter(int facet, MiGeometryI geometry);

  int getMarchingCaseId(boolean[] nodesSign, long beginNodeId);

  int[] getIsosurfTopology(int caseId, int[] edges);
}
