package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Cell list and geometry of an unstructured mesh: the live cells accepted by
 * the filter. The list is rebuilt when the topology or the filter changed, the
 * time stamp is renewed when only the geometry changed.
 */
public class ExtractorImpl<C extends MiCell, T extends MiTopologyExplicitI<C>, G extends MiGeometryI> extends CellExtractor {
	private final MiMeshUnstructuredI<C, T, G> mesh;
	private final TimeStampTracker tracker = new TimeStampTracker();
	private final TimeStampedGeometryCache geometryCache = new TimeStampedGeometryCache();

	public ExtractorImpl(MiMeshUnstructuredI<C, T, G> mesh) {
		this.mesh = mesh;
	}

	@Override
	public TimeStampedGeometryCache extract(MiVec3dSetI coordinates, MiCellFilterI filter) {
		T topology = mesh.getTopology();
		boolean cellsChanged = tracker.isChanged(topology, filter);
		if (!cellsChanged && !tracker.isGeometryChanged(mesh.getGeometry()))
			return geometryCache;
		if (cellsChanged) {
			long count = topology.getNumCells();
			boolean dead = topology.hasDeadCells();
			if (filter == null && !dead) {
				geometryCache.setData(new FixedIndex(count));
			} else {
				LongList cells = new LongList(count);
				for (long c = 0; c < count; ++c)
					if (!(dead && topology.isDead(c)) && (filter == null || filter.acceptCell(c)))
						cells.add(c);
				geometryCache.setData(cells);
			}
		}
		geometryCache.setGeometry(mesh.getGeometry());
		geometryCache.updateTimeStamp();
		tracker.update(topology, mesh.getGeometry(), filter);
		return geometryCache;
	}
}
