/*
 * Extracts the surface where a sphere cuts an IJK hexahedron mesh by handing the work to a
 * HexSurfaceExtractor. That extractor shares a PointDistance object with this class. extractSlice
 * writes the sphere's center and radius into the shared object and then asks the extractor for the
 * surface, so the extractor reads the sphere through it. Cell ranges and the callback pass
 * straight through. IJK-indexed sets go to extractScalars and extractVectors, node-indexed sets to
 * extractNodeScalarSet and extractNodeVec3Set, and getExtract returns the extractor's last result.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class IjkSphereSliceExtractor<
	Topology extends MiHexahedronTopologyExplicitIjk,
	Geometry extends MiGeometryI>
		extends MiSphereSliceExtractHexahedronIjk {

	
	private HexSurfaceExtractor<Topology, Geometry> extractor;
	/**
	 * Created at field initialization, so it is non-null when the constructor hands it to the
	 * extractor; both objects then hold the same instance.
	 */
	private PointDistance sliceState = new PointDistance();
	
	public IjkSphereSliceExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
		extractor = new HexSurfaceExtractor<Topology, Geometry>(mesh, sliceState);
	}

	@Override
	public void addCellRange(int i, int j, int k, int i2, int j2, int k2) {
		extractor.addRange(i, j, k, i2, j2, k2);
	}

	@Override
	public void clearCellRanges() {
		extractor.clear();
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
		return extractor.extractScalars(scalars);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalars) {
		return extractor.extractNodeScalarSet(scalars);
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(
			SbVec3d center, double radius, MiCellFilterIjk filterIjk) {
		
		// reset runs only when the radius changes. Example: stored radius 2.0 and new radius 2.0
		// with a moved center skips reset and goes straight to setPointAndValue.
		if (sliceState.value != radius) {
			sliceState.reset();
		}
		
		// Must come before extractSurface, which reads the sphere through sliceState.
		sliceState.setPointAndValue(center, radius);
		
		return extractor.extractSurface(filterIjk);
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return extractor.getExtract();
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		extractor.setExtractorCallback(callback);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3dSet) {
		return extractor.extractVectors(vec3dSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3dSet) {
		return extractor.extractNodeVec3Set(vec3dSet);
	}

}
