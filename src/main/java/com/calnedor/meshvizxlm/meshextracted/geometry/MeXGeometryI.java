package com.calnedor.meshvizxlm.meshextracted.geometry;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public interface MeXGeometryI extends MiGeometryI, MeXGeometry {
	
	/**
     * Returns the number of vertices in this geometry.
     * 
     * @return The number of vertices.
     */
    public long getSize();
}
