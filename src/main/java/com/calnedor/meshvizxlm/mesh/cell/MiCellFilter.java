/*
 * Base of the cell filters; its time stamp is what CachedMeshState compares to detect a change.
 */
package com.calnedor.meshvizxlm.mesh.cell;

public interface MiCellFilter {
  long getTimeStamp();
}
