/*
 * Builds a streamline extractor over an unstructured volume mesh. Its only work is storing, in the
 * inherited delegate, an UnstructuredVolumeMesh built from the given mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class VolumeMeshWrapper<C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI >
extends StreamlineExtractor3<C,T,G>  {
	public VolumeMeshWrapper( MiVolumeMeshUnstructured<C, T, G> mesh )
	{ delegate = new UnstructuredVolumeMesh<C,T,G>( mesh ) ; }
}
