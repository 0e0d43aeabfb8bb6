/*
 * Curvilinear surface mesh restricted to extracted ij topology and geometry, which is also an
 * extracted ij mesh.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

public interface MeXSurfaceMeshCurvilinear<T_I extends MeXTopologyIj, G_I extends MeXGeometryIj>
    extends MiSurfaceMeshCurvilinear<T_I, G_I>, MeXMeshIj<T_I> {

}
