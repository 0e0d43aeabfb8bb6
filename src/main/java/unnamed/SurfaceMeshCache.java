/*
 * Sets up an UnstructuredCellExtractor for an unstructured surface mesh by installing a
 * SurfaceExtractor on that mesh as the inherited extractor. All extraction behaviour comes from
 * the superclass and that extractor.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

/**
 * Cell extractor working on an unstructured surface mesh through a
 * {@link SurfaceExtractor}.
 */
public class SurfaceMeshCache<Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends UnstructuredCellExtractor<Cell, Topology, Geometry> {

	public SurfaceMeshCache(
			MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh) {

		extractor = new SurfaceExtractor<Cell, Topology, Geometry>(mesh);
	}

}
