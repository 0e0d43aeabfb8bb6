/*
 * Unstructured line mesh whose cell, topology and geometry types are restricted to the extracted
 * variants, with no members of its own.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public interface MeXLineMeshUnstructured<C_I extends MeXLineCell, T_I extends MeXLineTopologyExplicitI<C_I>, G_I extends MeXGeometryI>
    extends MiLineMeshUnstructured<C_I, T_I, G_I> {

}
