package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Extracts outlines from surface meshes.
 *
 * @param <C> the surface cell type
 * @param <T> the surface topology type
 * @param <G> the geometry type
 */
public class SurfaceOutlineExtractor<C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI>
		extends MiOutlineExtractUnstructured {
	/** Delegate that performs the outline extraction. */
	private CurvilinearOutlineExtractor<C, T, G> delegate = null;

	/**
	 * Adds a range of cells to the extractor.
	 *
	 * @param idBegin the starting cell ID
	 * @param idEnd   the ending cell ID
	 */
	@Override
	public void addCellRange(long idBegin, long idEnd) {
		delegate.addRange(idBegin, idEnd);
	}

	/**
	 * Extracts scalars from the given set.
	 *
	 * @param source the source scalar set
	 * @return the extracted scalar set
	 */
	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI source) {
		return delegate.extractScalars(source);
	}

	/**
	 * Constructs a surface outline extractor with a given surface mesh.
	 *
	 * @param surfaceMesh the surface mesh to extract outlines from
	 */
	public SurfaceOutlineExtractor(MiSurfaceMeshUnstructured<C, T, G> surfaceMesh) {
		delegate = new CurvilinearOutlineExtractor<>(surfaceMesh);
	}

	/**
	 * Extracts an outline based on a filter.
	 *
	 * @param filter the filter to apply
	 * @return the extracted outline mesh
	 */
	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(
			MiCellFilterI filter) {
		return delegate.extractOutline(filter);
	}

	/**
	 * Sets the callback for the extractor.
	 *
	 * @param callback the callback to set
	 */
	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		delegate.setExtractorCallback(callback);
	}

	/**
	 * Clears all cell ranges from the extractor.
	 */
	@Override
	public void clearCellRanges() {
		delegate.clear();
	}

	/**
	 * Extracts a 3D vector set from the given set.
	 *
	 * @param source the source vector set
	 * @return the extracted vector set
	 */
	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI source) {
		return delegate.extractVectors(source);
	}

	/**
	 * Gets the extracted outline mesh.
	 *
	 * @return the extracted outline mesh
	 */
	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract() {
		return delegate.getOutlineMesh();
	}
}
