/*
 * Presents a hexahedron IJK volume mesh as the library's slab extractor by forwarding each
 * overridden call to one HexMeshAdapter built in the constructor. Cell ranges, the callback, slab
 * extraction, the current extract and data interpolation all go to that same adapter. Ranges and
 * the callback therefore land in the same object that later runs extractSlab. The class keeps no
 * other state.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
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
 * A slab extractor that forwards all calls to a delegate.
 */
public class DelegatingSlabExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> 
	extends MiSlabExtractHexahedronIjk {

	/**
	 * The only target of the forwarded calls; it is assigned once in the constructor and not
	 * replaced by any method here.
	 */
	private HexMeshAdapter<Topology, Geometry> extractorDelegate;

	@Override
	public void clearCellRanges() {
		this.extractorDelegate.clearCellRanges();
	}

	@Override
	public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
		this.extractorDelegate.addCellRange(iMin, jMin, kMin, iMax, jMax, kMax);
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		this.extractorDelegate.setExtractorCallback(callback);
	}

	/**
	 * Return the current slab extract.
	 */
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		// Returns whatever the adapter holds as its current extract; nothing is recomputed here.
		return this.extractorDelegate.getExtract();
	}
	
	/**
	 * Interpolate a vec3d set to the slab surface extract.
	 * @param vec3d
	 */
	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3d) {
		// Overloads are picked at compile time from the argument's declared type, a per-index set
		// or an IJK set, and each reaches the matching interpolateVectors overload on the adapter.
		return extractorDelegate.interpolateVectors(vec3d);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3d) {
		return extractorDelegate.interpolateVectors(vec3d);
	}

	/**
	 * Interpolate a scalard set to the slab surface extract.
	 * @param scalar
	 */
	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalar) {
		// As with the vector overloads, the declared type of the scalar set decides which
		// interpolateScalars overload of the adapter runs.
		return extractorDelegate.interpolateScalars(scalar);
	}	
  /**
   * Interpolate a scalard set to the slab surface extract.
   * @param scalar
   */
  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalar) {
    return extractorDelegate.interpolateScalars(scalar);
  }

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlab(
			int left, int right, Dimension dir,
			MiCellFilterIjk cellFilter) {
		
		// The two indices, the direction and the filter pass through unchanged, and the adapter's
		// surface mesh is returned as is.
		return extractorDelegate.extractSlab(left, right, dir, cellFilter);
	}

	
	/**
	 * Create an instance for the passed volume mesh.
	 * 
	 * @param volumeMesh
	 */
	public DelegatingSlabExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> volumeMesh) {
		// Builds the adapter over the volume mesh; no extraction runs until one of the forwarding
		// methods is called.
		this.extractorDelegate = new HexMeshAdapter<Topology, Geometry>(volumeMesh);		
	}


}
