/*
 * Adapts an IJK hexahedron geometry and topology to the HexahedronSweep cache. initCells installs
 * the face table for the geometry's cell storage layout and fills the cache with CachedHexCell
 * entries. Each entry reloads its HexCell from the geometry whenever it is marked dirty. Two
 * entries count as the same cell when their faces match in the given direction, and the cache
 * counts as current while the summed geometry and topology time stamps are unchanged.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class IjkHexahedronMesh extends HexahedronSweep {

	private MiGeometryHexahedronIjk hexGeometry;

	@Override
	public void initCells(DirtyTrackable[] cells) {
		// The face table is static on HexCell, so it is set before any cell is created and is
		// shared by every cell.
		HexCell.setFaceTable(hexGeometry.getCellStorageLayout());

		int i = 0;
		for (int len = cells.length; i < len; i++) {

			cells[i] = new CachedHexCell();
		}
	}

	// cache entry holding the cell data it was last marked dirty with
	private class CachedHexCell extends DirtyTrackable {
		public HexCell cell = new HexCell();

		@Override
		public void markDirty(int[] ijk) {
			// load dirty cache entry with cell data
			
			cell.loadCell(getHexGeometry(IjkHexahedronMesh.this), ijk);

			super.markDirty(ijk);
		}
	}

	public static MiGeometryHexahedronIjk getHexGeometry(IjkHexahedronMesh hexMesh) {
		return hexMesh.hexGeometry;
	}

	@Override
	public boolean sameCellAs(DirtyTrackable probe, DirtyTrackable cache,
			byte direction) {
		return ((CachedHexCell) probe).cell.matchesFace(((CachedHexCell) cache).cell, direction);
	}

	@Override
	public boolean isCurrent() {
		// Example: geometry stamp 3 and topology stamp 5 give 8; updateTimeStamp stores 8, and
		// isCurrent stays true while the sum is still 8.
		return timeStamp == (hexGeometry.getTimeStamp() + topology.getTimeStamp());
	}

	@Override
	public void updateTimeStamp() {
		timeStamp = hexGeometry.getTimeStamp() + topology.getTimeStamp();
	}
	
	public IjkHexahedronMesh(MiGeometryHexahedronIjk geom, MiTopologyIjk top) {
		super(top);
		this.hexGeometry = geom;
	}

	@Override
	public StorageLayoutIJK getStorageLayout() {
		return hexGeometry.getStorageLayout();
	}

}
