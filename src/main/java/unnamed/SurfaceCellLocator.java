package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceCellLocator<Cell extends MiSurfaceCell, 
								Topology extends MiSurfaceTopologyExplicitI<Cell>,
								Geometry extends MiGeometryI> 
	extends PointProbeBase<Cell, Topology, Geometry> {

	
	/**
	 * Find the cell in the surface mesh corresponding to the passed location.
	 * @param loc
	 * @param filter
	 * @return true if found, false otherwise.
	 */
	@Override
	public boolean setLocation(double[] loc, MiCellFilterI filter) {
		
		// When the topology has dead cells, wrap or replace the filter so they are skipped.
		MiCellFilterI tempFilter;
		if (this.mesh.getTopology().hasDeadCells()) {
			if (filter != null)
				tempFilter = new LiveCellFilter2(filter, this.mesh.getTopology());	
			else
				tempFilter = new TopologyCellFilter(this.mesh.getTopology());
		} else
			tempFilter = filter;
		
		return this.locate(loc, tempFilter);		


	}

	@Override
	public MiCell getCell() {
		
		long cellId = this.getCellId();
		if (cellId == -1)
			return null;
		return this.mesh.getTopology().getCell(cellId);
	}

	



	public SurfaceCellLocator(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> surfaceMesh) {
		super(surfaceMesh);
	}

}
