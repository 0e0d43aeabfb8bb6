/*
 * IJK topology that also gives each cell's node indices, the node id range and the storage layout.
 */
package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public interface MiHexahedronTopologyExplicitIjk extends MiTopologyIjk {
  long[] getCellNodeIndices(int i, int j, int k, long[] nodeIndices);

  long getBeginNodeId();

  long getEndNodeId();

  StorageLayoutIJK getStorageLayout();
}
