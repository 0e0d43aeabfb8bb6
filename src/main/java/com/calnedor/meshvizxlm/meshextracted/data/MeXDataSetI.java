package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

public interface MeXDataSetI extends MiDataSetI {
	
	/** Returns the size of the data set. */
	public long getSize();

}
