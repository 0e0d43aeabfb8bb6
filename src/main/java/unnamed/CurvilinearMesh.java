/*
 * Shows a curvilinear surface mesh through offset wrappers for its topology and geometry. refresh
 * applies a cell filter and an offset to the topology and the same offset to the geometry, so both
 * stay in step.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public class CurvilinearMesh
	<T extends MiTopologyIj, G extends MiGeometryIj>
	implements MiSurfaceMeshCurvilinear<OffsetTopology, OffsetGeometry>
{
	
	private OffsetGeometry geometry ;
	private OffsetTopology topology ;
	

	public void refresh( MiCellFilterIj filter, long[] offset )
	{
		topology.update(filter, offset) ;
		geometry.setOffset(offset) ;
	}

	public CurvilinearMesh( MiSurfaceMeshCurvilinear<T, G> baseMesh )
	{
		geometry = new OffsetGeometry( baseMesh.getGeometry() ) ;
		topology = new OffsetTopology( baseMesh.getTopology() ) ;		
	}

	@Override
	public OffsetTopology getTopology()
	{ return topology; }

	@Override
	public OffsetGeometry getGeometry()
	{ return geometry; }

}
