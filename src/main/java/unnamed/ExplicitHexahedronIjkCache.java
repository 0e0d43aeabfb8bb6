package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

// Sweep of an IJK hexahedron mesh whose cells are given by node indices
public class ExplicitHexahedronIjkCache extends HexahedronSweep {

	private MiHexahedronTopologyExplicitIjk hexTopology;

	@Override
	public void initCells(DirtyTrackable[] cells) {
		for (int i = 0; i < cells.length; i++)
			cells[i] = new CachedHexCell();
	}

	// cache entry holding the node indices of the cell it was last marked dirty with
	private class CachedHexCell extends DirtyTrackable {
		public HexCell2 cell = new HexCell2();

		@Override
		public void markDirty(int[] ijk) {
			cell.setCellNodesFromIndices(hexTopology, ijk);
			super.markDirty(ijk);
		}
	}

	@Override
	public boolean sameCellAs(DirtyTrackable probe, DirtyTrackable cache, byte direction) {
		return ((CachedHexCell) probe).cell.sharesFace(((CachedHexCell) cache).cell, direction);
	}

	@Override
	public boolean isCurrent() {
		return timeStamp == topology.getTimeStamp();
	}

	@Override
	public void updateTimeStamp() {
		timeStamp = topology.getTimeStamp();
	}

	public ExplicitHexahedronIjkCache(MiHexahedronTopologyExplicitIjk topology) {
		super(topology);
		this.hexTopology = topology;
	}

	@Override
	public StorageLayoutIJK getStorageLayout() {
		return hexTopology.getStorageLayout();
	}
}
