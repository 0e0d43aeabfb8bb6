/*
 * Sets out how an IJK hexahedron volume mesh is probed at a point. A location is set or moved
 * under a cell filter, and then the located cell's IJK id and the values from scalar or vector IJK
 * sets can be read. The static factory builds the probe for a given mesh.
 */
package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import unnamed.HexahedronPointProbe;

public abstract class MiPointProbeIjk implements MiExtractorIjk {
	public abstract boolean setLocation(double[] pointCoord, MiCellFilterIjk filter);
	public abstract int[] getCellId();
	public abstract boolean moveLocation(double[] delta, int ii, int ij, int ik, MiCellFilterIjk filter);
	public abstract double[] getValue(MiVec3dSetIjk vec3DSet);
	public abstract double getValue(MiScalardSetIjk scalarSet);
	public abstract boolean isFound();
	/**
	 * Each call constructs a fresh HexahedronPointProbe over the mesh.
	 */
	public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> MiPointProbeIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T,G> mesh){
		return new HexahedronPointProbe<>(mesh);
	}
}
