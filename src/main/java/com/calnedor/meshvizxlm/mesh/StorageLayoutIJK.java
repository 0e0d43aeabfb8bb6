/*
 * Lists the six orderings of I, J and K and an UNKNOWN value.
 */
package com.calnedor.meshvizxlm.mesh;

public enum StorageLayoutIJK {
  IJK, IKJ, JKI, JIK, KJI, KIJ, UNKNOWN
}
