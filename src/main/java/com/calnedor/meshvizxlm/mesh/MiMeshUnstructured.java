/*
 * Mesh that exposes its geometry, typed by G, and declares nothing else.
 */
package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public interface MiMeshUnstructured<G extends MiGeometryI> extends MiMesh {
  G getGeometry();
}
