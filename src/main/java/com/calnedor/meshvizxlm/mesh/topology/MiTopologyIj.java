/*
 * IJ topology with long cell counts per axis, a dead test and cell names.
 */
package com.calnedor.meshvizxlm.mesh.topology;

public interface MiTopologyIj extends MiTopology {
  long getNumCellsI();

  long getNumCellsJ();

  boolean isDead(long i, long j);

  String getCellName(long i, long j);
}
