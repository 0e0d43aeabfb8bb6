/*
 * IJK mesh whose topology lists hexahedron node indices explicitly and whose geometry is looked up
 * by node index.
 */
package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public interface MiVolumeMeshHexahedronIjk<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
    extends MiMeshIjk<T> {
  G getGeometry();
}
