/*
 * Line mesh that adds a getTopology accessor typed T to its unstructured base.
 */
package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public interface MiLineMeshCurvilinear<T extends MiTopologyI, G extends MiGeometryI> extends MiMeshUnstructured<G> {
  T getTopology();
}
