/*
 * Sets out how the skin of an IJK hexahedron volume mesh is extracted, under a cell filter, as an
 * unstructured surface mesh. Scalar and vector IJK data sets can also be carried over to that
 * surface. The static factory creates a SkinExtractor bound to the given mesh.
 */
package com.calnedor.meshvizxlm.extractors.skin;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.SkinExtractor;

public abstract class MiSkinExtractIjk implements MiExtractorIjk {
	/**
	 * extractSkin and getExtract share one return type, and the extract*Set methods map data from
	 * the IJK source onto data sets of the extracted kind.
	 */
	public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterIjk filter);
	public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet);
	public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet);
	public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();
	public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> MiSkinExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T,G> mesh){
		return new SkinExtractor<>(mesh);
	}
}
