/*
 * Implements the hexahedron IJK isosurface extractor interface by forwarding every call to one
 * HexVolumeSurfaceExtractor built on the mesh. Ranges added through addCellRange and removed
 * through clearCellRanges live in that delegate, and getExtract returns the delegate's surface
 * mesh. The data set overloads are chosen by argument type. IJK-indexed sets go to the delegate's
 * cell... methods, and flat-indexed sets go to its perNode... methods.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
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

/**
 * Isosurface extractor for an IJK Hexahedron mesh
 */
public class HexahedronIsosurfaceExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI>
		extends MiIsosurfExtractHexahedronIjk {
	
	private HexVolumeSurfaceExtractor<Topology, Geometry> delegate;

	public HexahedronIsosurfaceExtractor(
            MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
		
		// The delegate holds all extraction state; this class keeps no other fields.
		this.delegate = new HexVolumeSurfaceExtractor<Topology, Geometry>(mesh);
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		
		delegate.setExtractorCallback(callback);
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {		
		return delegate.getSurfaceMesh();
	}

	@Override
	public void clearCellRanges() {
		// Range removal is forwarded as the delegate's clear() call.
		delegate.clear();

	}
	
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(
			double value, MiScalardSetI scalarSet, MiCellFilterIjk cellFilter) {
		// This overload takes a flat-indexed scalar set and forwards it to extractWithScalars.
		return delegate.extractWithScalars(value, scalarSet, cellFilter);
	}
	
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(
			double value, MiScalardSetIjk scalarSet, MiCellFilterIjk cellFilter) {
		// This overload takes an IJK scalar set. The compiler picks between the two overloads from
		// the static type of scalarSet.
		return delegate.extractWithCellScalars(value, scalarSet, cellFilter);
	}
	

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarDataSet) {
		return delegate.cellScalarSet(scalarDataSet);
	}
	
	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarDataSet) {
		return delegate.perNodeScalarSet(scalarDataSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3DataSet) {
		return delegate.cellVec3dSet(vec3DataSet);
	}
	
	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3DataSet) {
		return delegate.perNodeVec3dSet(vec3DataSet);
	}

	@Override
	public void addCellRange(int imin, int jmin, int kmin, int imax,int jmax, int kmax) {
		// The bounds are forwarded in the same order: imin, jmin, kmin, imax, jmax, kmax.
		delegate.addRange(imin,jmin,kmin,imax,jmax,kmax);
		
	}

}
