package com.calnedor.meshvizxlm.meshextracted.cell;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public interface MeXSurfaceCell extends MiSurfaceCell {

    /**
     * Obtains the normal of the surface given a geometry.
     * @param geom
     * @return The normal vector
     */
    public SbVec3d getNormal(MiGeometryI geom);

    /** Returns the area of the surface.
     *
     * @param geom The geometry.
     * @return The area
     */
    public double getArea(MiGeometryI geom);

}
