/*
 * Makes a StreamlineExtractor3 for an unstructured surface mesh by setting its delegate to an
 * UnstructuredSurfaceMesh that wraps the mesh. Apart from that, the class holds no behavior of its
 * own.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class UnstructuredSurfaceMesh2<C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI >
extends StreamlineExtractor3<C,T,G>  {
	public UnstructuredSurfaceMesh2( MiSurfaceMeshUnstructured<C, T, G> mesh )
	{ delegate = new UnstructuredSurfaceMesh<C,T,G>( mesh ) ; }
}
