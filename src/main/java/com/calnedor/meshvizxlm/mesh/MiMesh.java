/*
 * Empty root type of the mesh interfaces here; it declares no methods.
 */
package com.calnedor.meshvizxlm.mesh;

public interface MiMesh {
}
