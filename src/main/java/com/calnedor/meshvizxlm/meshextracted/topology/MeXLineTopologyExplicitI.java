/*
 * Explicit line topology whose cells report a length and which can map cells back to input cell
 * ids.
 */
package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public interface MeXLineTopologyExplicitI<C extends MeXLineCell> extends MiLineTopologyExplicitI<C>, MeXTopologyI {
    
}
