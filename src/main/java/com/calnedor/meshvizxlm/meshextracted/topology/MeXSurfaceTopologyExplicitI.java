/*
 * Explicit surface topology whose cells report a normal and an area, with mapping back to input
 * cell ids.
 */
package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

public interface MeXSurfaceTopologyExplicitI<C extends MeXSurfaceCell> extends MiSurfaceTopologyExplicitI<C>, MeXTopologyI {


}
