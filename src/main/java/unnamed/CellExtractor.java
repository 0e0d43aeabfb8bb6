package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Extractor base class for fetching geometric cell information.
 */
public abstract class CellExtractor {
	/**
	 * Extract geometry data based on coordinates and a filter.
	 *
	 * @param coordinates Vec3d coordinate set.
	 * @param filter Cell filter.
	 * @return TimeStampedGeometryCache containing the extracted data.
	 */
	public abstract TimeStampedGeometryCache extract(MiVec3dSetI coordinates, MiCellFilterI filter);

	/** Get an extractor for a given mesh.
	 *
	 * @param mesh the mesh to extract from
	 * @return a cell extractor
	 */
	public static <C extends MiCell, T extends MiTopologyExplicitI<C>, G extends MiGeometryI> CellExtractor forMesh(
			MiMeshUnstructuredI<C, T, G> mesh) {
		return new ExtractorImpl<C, T, G>(mesh);
	}
}
