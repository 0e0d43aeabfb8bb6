package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;

public interface MeXDataSetIj extends MiDataSetIj {

	/** Returns the size of the J dimension. */
	public long getSizeJ();

	/** Returns the size of the I dimension. */
	public long getSizeI();

}
