package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;

public interface MeXDataSetIjk extends MiDataSetIjk {
	/** Returns the size of the K dimension. */
	public int getSizeK();

	/** Returns the size of the I dimension. */
	public int getSizeI();

	/** Returns the size of the J dimension. */
	public int getSizeJ();
}
