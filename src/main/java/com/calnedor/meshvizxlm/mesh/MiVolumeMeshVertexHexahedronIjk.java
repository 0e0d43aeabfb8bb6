/*
 * IJK mesh whose geometry gives each cell's corner coordinates directly by (i, j, k) rather than
 * through node indices.
 */
package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public interface MiVolumeMeshVertexHexahedronIjk<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
    extends MiMeshIjk<T> {
  G getGeometry();
}
