/*
 * Adds an explicit topology to the unstructured mesh and ties its cell type C to it, so
 * getTopology().getCell returns a C.
 */
package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public interface MiMeshUnstructuredI<C extends MiCell, T extends MiTopologyExplicitI<C>, G extends MiGeometryI>
    extends MiMeshUnstructured<G> {
  T getTopology();
}
