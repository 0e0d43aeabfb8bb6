package com.calnedor.meshvizxlm.meshextracted.geometry;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

public interface MeXGeometryIj extends MiGeometryIj, MeXGeometry {
    
	/** Returns the number of vertices in the I dimension. */
	public long getSizeI();
	
	/** Returns the number of vertices in the J dimension. */
	public long getSizeJ();
}
