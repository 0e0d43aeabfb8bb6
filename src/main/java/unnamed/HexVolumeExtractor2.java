package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Slice extractor for hexahedron IJK meshes; all the work is delegated to a
 * data mapper built on the mesh.
 * 
 * @param <T>
 *            the type of volume topology
 * @param <G>
 *            the type of geometry
 */
public class HexVolumeExtractor2<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends SliceExtractor {

	private HexVolumeDataMapper<T, G> delegate;

	/**
	 * Create a new hexahedron slice extractor.
	 * 
	 * @param mesh
	 *            the volume mesh to use
	 */
	public HexVolumeExtractor2(MiVolumeMeshHexahedronIjk<T, G> mesh) {
		super();
		delegate = new HexVolumeDataMapper<T, G>(mesh);
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback cb) {
		delegate.setExtractorCallback(cb);
	}

	@Override
	public MiVec3dSetI extractVec3Set(MiVec3dSetIjk data) {
		return delegate.wrapVectorSet(data);
	}

	@Override
	public MiScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
		return delegate.wrapScalarSet(scalars);
	}

	@Override
	public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax,
			int kMax) {
		delegate.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
	}

	@Override
	public void clearCellRanges() {
		delegate.clear();
	}

	@Override
	public TimeStampedGeometryCache extractGeometry(MiVec3dSetIjk field, MiCellFilterIjk filter) {
		return delegate.extractGeometry(field, filter);
	}

	@Override
	public TimeStampedGeometryCache extractVectors(MiVec3dSetI displacement, MiCellFilterIjk filter) {
		return delegate.extractVectors(displacement, filter);
	}	

}
