/*
 * Extends the IJK point probe with value lookups on MiScalardSetI and MiVec3dSetI data sets, for
 * hexahedron meshes with explicit IJK topology; callers get instances from the static factory.
 */
package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

import unnamed.HexPointProbe;

public abstract class MiPointProbeHexahedronIjk extends MiPointProbeIjk {
	public abstract double[] getValue(MiVec3dSetI vec3DSet);
	public abstract double getValue(MiScalardSetI scalarSet);
	/**
	 * Each call builds a new HexPointProbe bound to the given mesh, and nothing is shared or
	 * cached here.
	 */
	public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> MiPointProbeHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T,G> mesh){
		return new HexPointProbe<>(mesh);
	}
}
