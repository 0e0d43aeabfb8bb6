/*
 * Six storage orders, min-first or max-first along I, J and K.
 */
package com.calnedor.meshvizxlm.mesh;

public enum CellStorageLayout {
  I_MIN_FIRST, I_MAX_FIRST, J_MIN_FIRST, J_MAX_FIRST, K_MIN_FIRST, K_MAX_FIRST
}
