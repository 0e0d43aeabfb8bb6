/*
 * Joins the curvilinear line-mesh contract with the extracted unstructured-mesh contract, so
 * streamline results satisfy both without adding members.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

public interface MeXLineMeshCurvilinear<T_I extends MeXTopologyI, G_I extends MeXGeometryI>
    extends MiLineMeshCurvilinear<T_I, G_I>, MeXMeshUnstructured<G_I> {

}
