/*
 * Uses a PointProbeBase to locate points in an unstructured mesh, both to integrate streamlines
 * and to sample data along them. updateLocations re-integrates a seed's line when the cache
 * reports that the mesh, data set or filter changed, or when the seed has moved, and wraps all of
 * that work in one begin/end notification. extractScalarSets and extractVec3Sets resample a data
 * set at every point of every line, skipping lines whose stored keys still match the topology and
 * source time stamps. The integrator callbacks answer from the locator's current cell, so locator
 * must be set before any of these run.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class MeshLocator<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends
		StreamlineExtractor {

	public MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;
	public PointProbeBase<Cell, Topology, Geometry> locator;

	public MeshLocator(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh) {
		this.mesh = mesh;
	}

	/**
	 * The list comes from getScalarFieldList by name and is updated in place: slot i is replaced
	 * if it exists, otherwise the set is appended. The caller gets a read-only view.
	 */
	public List<MeXScalardSetI> extractScalarSets(MiScalardSetI scalarSet) {
		List<MeXScalardSetI> scalarList = getScalarFieldList(scalarSet.getName());

		ScalarFieldView fieldView = new ScalarFieldView(scalarSet);

		int n = lines.size();

		// Tracks whether notifyBegin has been sent, so begin and end each fire at most once per
		// call.
		boolean update = false;

		for (int i = 0; i < n; i++) {
			PointList line = (PointList) lines.get(i);

			ScalarDataSetImpl scalarField = line.getScalarSet(scalarSet, DataBinding.PER_NODE);
			
			update = updateLineData(fieldView, scalarField, line, update);

			if (i < scalarList.size()) {
				scalarList.set(i, scalarField);
			} else {
				scalarList.add(scalarField);
			}
		}

		if (update)
			notifyEnd(false, false, true);

		return Collections.unmodifiableList(scalarList);
	}

	private <DataT, DataSet extends MiDataSetI> boolean updateLineData(
			DataSource<DataT, DataSet> dataSource,
			IndexedDataSet<DataT> dataSet, PointList line, boolean update) {

		// A line's data is current when its stored keys equal the line topology's time stamp and
		// the source's time stamp.
		boolean dataValid = dataSet.hasKeys(line.getTopology().getTimeStamp(), dataSource.getTimeStamp());

		if (!dataValid) {

			if (!update)
				notifyBegin(false, false, true);

			MiGeometryI geometry = line.getGeometry();
			int npoint = (int) line.getNumGeometryNodes();

			// compute
			if (line.getTopology().getNumCells() > 0) {

				dataSet.ensureSize(npoint);

				for (int i = 0; i < npoint; i++) {
					double[] coord = geometry.getCoord(i);

					// Moves the locator to the point, using the cell recorded for that point on
					// the line; the value is then read from wherever the locator ended up.
					locator.moveLocation(coord, line.getCellId(i), null);

					dataSet.setValue(i, locator.getData(dataSource));
				}
			}

			dataSet.setKeys(line.getTopology().getTimeStamp(),
					dataSource.getTimeStamp());
			// Reports that work was done, which makes the caller send notifyEnd.
			return true;
		}

		return update;
	}

	public List<MeXVec3dSetI> extractVec3Sets(MiVec3dSetI vecSet) {
		List<MeXVec3dSetI> vecSetList = getVectorFieldList(vecSet.getName());

		Vec3dDataView fieldView = new Vec3dDataView(vecSet);

		int n = lines.size();

		boolean update = false;

		for (int i = 0; i < n; i++) {
			PointList line = (PointList) lines.get(i);

			Vec3dDataSet vecField = line.getVec3Set(vecSet, DataBinding.PER_NODE);
			
			update = updateLineData(fieldView, vecField, line, update);

			if (i < vecSetList.size()) {
				vecSetList.set(i, vecField);
			} else {
				vecSetList.add(vecField);
			}
		}

		if (update)
			notifyEnd(false, false, true);

		return Collections.unmodifiableList(vecSetList);
	}

	@Override
	public double[] getVelocity(MiDataSet dataSet, double[] p) {
		return locator.interpolate((MiVec3dSetI) dataSet, p);
	}

	@Override
	public long nextCellId() {
		return locator.getCellId();
	}

	@Override
	public double computeStep() {

		MiCell cell = mesh.getTopology().getCell(locator.getCellId());

		// Step length scales with the current cell; for example stepFactor 0.1 and a relative size
		// of 2 give 0.2.
		return stepFactor * cell.getRelativeSize(mesh.getGeometry());
	}

	public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> updateLocations(
			MiVec3dSetI valueDataSet, MiCellFilter cellFilter,
			double[]... locations) {

		// setup
		boolean inProgress = false;
		// Sizes the line list to the seed count; each seed at position n is then matched to line
		// n.
		setSeedCount(locations.length);

		int seedIndex = 0;

		// update each extracted cell
		for (double[] location : locations) {
			PointList extract = (PointList) lines.get(seedIndex);

			// The cache check runs for every seed and the cache is only refreshed after the loop,
			// so a changed mesh or data set re-integrates all lines, not just the first.
			if (cache.needsUpdate(mesh.getTopology(), mesh.getGeometry(),
					valueDataSet, cellFilter)
					|| !Arrays.equals(location, extract.getFirstCoord())) {
				if (!inProgress) {
					notifyBegin(true, true, false);
					inProgress = true;
				}

				integrate(extract, valueDataSet, cellFilter, location);
			}

			seedIndex++;
		}

		// The cache is updated only when at least one line was recomputed.
		if (inProgress) {
			cache.update(mesh.getTopology(), mesh.getGeometry(), valueDataSet,
					cellFilter);
			notifyEnd(true, true, false);
		}

		return getLines();
	}

	@Override
	public boolean isInside(double[] pos, MiCellFilter filter) {
		return locator.setLocation(pos, (MiCellFilterI) filter);
	}
}
