/*
 * Joins three-index scalar access with I, J and K sizes and scalar statistics.
 */
package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

public interface MeXScalardSetIjk extends MeXScalardSet, MeXDataSetIjk, MiScalardSetIjk {

}
