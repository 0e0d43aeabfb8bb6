/*
 * Unstructured mesh restricted to extracted geometry, adding no members.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public interface MeXMeshUnstructured<G_I extends MeXGeometryI> extends MiMeshUnstructured<G_I> {


}
