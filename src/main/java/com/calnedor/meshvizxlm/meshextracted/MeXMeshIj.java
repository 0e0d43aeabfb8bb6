/*
 * Ij mesh restricted to extracted ij topologies, adding no members.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

public interface MeXMeshIj<T_I extends MeXTopologyIj> extends MiMeshIj<T_I> {

}
