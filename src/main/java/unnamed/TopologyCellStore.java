package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public class TopologyCellStore extends GeometryWrapper {

	private MiTopologyIj topology;
	
	public TopologyCellStore( MiGeometryIj ijGeometry, MiTopologyIj topo )
	{
		super( new IndexedGeometry2(ijGeometry, topo.getNumCellsI(), topo.getNumCellsJ()),
				(topo.getNumCellsI()+1)*(topo.getNumCellsJ()+1) ) ;
		topology = topo;
	}
	
	@Override
	public void setSize( long size ) {
		super.setSize(size) ;
		IndexedGeometry2 indexedGeometry = (IndexedGeometry2) geometry ;
		indexedGeometry.setLimit( topology.getNumCellsI() ) ;
	}

}
