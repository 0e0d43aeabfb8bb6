/*
 * Single-index topology that returns cell objects and the node id range those cells use.
 */
package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;

public interface MiTopologyExplicitI<C extends MiCell> extends MiTopologyI {
  C getCell(long cell);

  long getBeginNodeId();

  long getEndNodeId();
}
