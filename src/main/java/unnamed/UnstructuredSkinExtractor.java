/*
 * Implements the unstructured skin extractor interface with two helpers built on the same volume
 * mesh: a VolumeSurfaceExtractor for the surface skin and a LineIsovalueExtractor for the line
 * skin. Callbacks and cell ranges are given to both, so their extracts are computed over the same
 * ranges. Scalar and vector extraction and getExtract use only the surface helper.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Skin extractor for unstructured volume meshes, delegating the surface skin
 * and the line skin to two extractors.
 */
public class UnstructuredSkinExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends MiSkinExtractUnstructured {

	private VolumeSurfaceExtractor<Cell, Topology, Geometry> surfaceExtractor;
	private LineIsovalueExtractor<Cell,Topology,Geometry> lineExtractor;

	public UnstructuredSkinExtractor(
            MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {

		surfaceExtractor = new VolumeSurfaceExtractor<Cell, Topology, Geometry>(
				mesh);
		lineExtractor = new LineIsovalueExtractor<Cell,Topology,Geometry>(mesh);
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		// Both helpers receive the same callback object.
		surfaceExtractor.setExtractorCallback(callback);
		lineExtractor.setExtractorCallback(callback);
	}

	// pass throughs
	@Override
	public void addCellRange(long min, long max) {
		// Ranges are kept in step so the surface skin and line skin are restricted to the same
		// cells.
		surfaceExtractor.addRange(min, max);
		lineExtractor.addRange(min,max);

	}

	@Override
	public void clearCellRanges() {
		// Both helpers are cleared together for the same reason they are filled together.
		surfaceExtractor.clearRanges();
		lineExtractor.clearRanges();

	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		// getExtract returns only the surface skin; the line skin is available only as the return
		// value of extractLineSkin.
		return surfaceExtractor.getSurface();
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterI cellFilter) {
		return surfaceExtractor.collectFacets(cellFilter);
	}

	@Override
	public MeXLineMeshUnstructured<MeXLineCell,MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSkin(MiCellFilterI cellFilter) {
		return lineExtractor.collectFacets(cellFilter);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarDataSet) {
		// Scalar data is mapped onto the surface skin only, not onto the line skin.
		return surfaceExtractor.extractScalars(scalarDataSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3DataSet) {
		// Vector data, like scalar data, goes only through the surface helper.
		return surfaceExtractor.extractVectors(vec3DataSet);
	}

}
