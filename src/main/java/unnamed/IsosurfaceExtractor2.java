/*
 * Wraps a library unstructured isosurface extractor built for one volume mesh. extractSurface and
 * extractLines first turn the given field into per-node values in a reused scratch set. They then
 * ask the extractor for a surface or line extract at the field's value, passing the cell filter
 * through. The other methods forward data sets, a callback, or a request for the current extract
 * to the same extractor.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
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

public class IsosurfaceExtractor2<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends NodeValueFiller<Cell, Topology, Geometry> {

	private MiIsosurfExtractUnstructured extractor;

	/**
	 * Both extract methods share this one scratch set, so each call overwrites the node values
	 * left by the previous call.
	 */
	private ScalarDataSetImpl scratch;
	
	public IsosurfaceExtractor2(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
		super(mesh);
		extractor = MiIsosurfExtractUnstructured.getNewInstance(mesh);
		scratch = new ScalarDataSetImpl();
	}

	public MeXScalardSetI extractScalars(MiScalardSetI src) {
		return extractor.extractScalarSet(src);
	}

	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLines(ScalarField field, MiCellFilterI filter) {
		// Node values must be filled first because the extractor reads them from scratch;
		// field.getValue() serves as the isovalue.
		fillNodeValues(field, scratch);
		return extractor.extractLineIsovalue(field.getValue(), scratch, filter);
	}

	public MeXVec3dSetI extractVectors(MiVec3dSetI src) {
		return extractor.extractVec3Set(src);
	}

	public void setCallback(MiExtractorCallback cb) {
		extractor.setExtractorCallback(cb);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(ScalarField field, MiCellFilterI filter) {
		fillNodeValues(field, scratch);
		return extractor.extractIsovalue(field.getValue(), scratch, filter);
	}
	
	/**
	 * Returns whatever the extractor currently holds as its surface extract, with no
	 * recomputation.
	 */
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurface() {
		return extractor.getExtract();
	}
}
