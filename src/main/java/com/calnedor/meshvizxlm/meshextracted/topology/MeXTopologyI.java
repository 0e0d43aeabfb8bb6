package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public interface MeXTopologyI extends MiTopologyI {

    /** Gets the input Id for the given volume cell.
     * 
     * @param cellIdI The cell's i index
     * @return The input cell id.
     */
    public long getInputCellIdI(long cellIdI);

    /**
     * Whether this topology has a parent topology that it maps cells back to.
     * @return true if cells map back to an input topology.
     */
    public boolean hasInputCellMapping();

    public long getInputCellIdK(long cellIdK);

    public long getInputCellIdJ(long cellIdJ);
}
