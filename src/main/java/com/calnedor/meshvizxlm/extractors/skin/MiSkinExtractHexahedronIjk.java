/*
 * Adds extraction of MiScalardSetI and MiVec3dSetI data sets to the IJK skin extractor it extends,
 * for hexahedron meshes with explicit IJK topology, and offers a factory that builds the extractor
 * over a mesh.
 */
package com.calnedor.meshvizxlm.extractors.skin;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.SkinExtractorIjk;

public abstract class MiSkinExtractHexahedronIjk extends MiSkinExtractIjk {
	public abstract MeXScalardSetI extractScalarSet(MiScalardSetI dataSet);
	public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet);
	/**
	 * The mesh's topology and geometry type arguments are passed straight through to the new
	 * SkinExtractorIjk.
	 */
	public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> MiSkinExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T,G> mesh){
		return new SkinExtractorIjk<T,G>(mesh);
	}
}
