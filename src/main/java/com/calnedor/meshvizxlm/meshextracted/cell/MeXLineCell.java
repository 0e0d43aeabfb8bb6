package com.calnedor.meshvizxlm.meshextracted.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/** Line cell of an extracted mesh.
 *
 */
public interface MeXLineCell extends MiLineCell {

    /** Returns the length of this cell, given a geometry.
     * @param geom The geometry.
     * @return The length
     */
    public double getLength(MiGeometryI geom);
}
