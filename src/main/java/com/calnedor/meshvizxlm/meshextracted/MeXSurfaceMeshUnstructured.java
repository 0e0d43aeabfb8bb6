/*
 * Unstructured surface mesh whose cell, topology and geometry types must be the extracted
 * variants. The sphere slice extractor returns this type.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public interface MeXSurfaceMeshUnstructured<C_I extends MeXSurfaceCell, T_I extends MeXSurfaceTopologyExplicitI<C_I>, G_I extends MeXGeometryI>
    extends MiSurfaceMeshUnstructured<C_I, T_I, G_I> {


}
