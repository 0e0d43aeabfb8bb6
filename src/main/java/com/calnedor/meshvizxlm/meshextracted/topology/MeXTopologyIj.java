package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public interface MeXTopologyIj extends MiTopologyIj {
    /** Gets the input I cell Id for the given cell.
     * 
     * @param cellIdI The cell I index
     * @param cellIdJ The cell J index
     * @return The cell Id.
     */
    public long getInputCellIdI(long cellIdI, long cellIdJ);

    /** Whether this topology has a linked input topology from which it has been derived. 
     * 
     * @return true if cells map back to an input topology.
     */
    public boolean hasInputCellMapping();

    /** Gets the input K cell Id for the given cell.
     * 
     * @param cellIdI The cell I index
     * @param cellIdJ The cell J index
     * @return The cell Id.
     */
    public long getInputCellIdK(long cellIdI, long cellIdJ);

    /** Gets the input J cell Id for the given cell.
     * 
     * @param cellIdI The cell I index
     * @param cellIdJ The cell J index
     * @return The cell Id.
     */
    public long getInputCellIdJ(long cellIdI, long cellIdJ);
}
