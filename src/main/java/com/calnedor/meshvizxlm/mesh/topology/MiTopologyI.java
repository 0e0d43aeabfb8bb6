/*
 * Topology addressed by one cell index, giving the cell count, a dead test and cell names.
 */
package com.calnedor.meshvizxlm.mesh.topology;

public interface MiTopologyI extends MiTopology {
  long getNumCells();

  boolean isDead(long cell);

  String getCellName(long cell);
}
