package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class VolumeCellLocator<Cell extends MiVolumeCell, 
								Topology extends MiVolumeTopologyExplicitI<Cell>,
								Geometry extends MiGeometryI> 
	extends PointProbeBase<Cell, Topology, Geometry> {

	/**
	 * Find the cell in the volume mesh corresponding to the passed location.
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

	public VolumeCellLocator(MiVolumeMeshUnstructured<Cell, Topology, Geometry> volumeMesh) {
		super(volumeMesh);
	}
}
