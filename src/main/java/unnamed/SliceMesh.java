package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

/**
 * A plane slice extractor for unstructured volume meshes.
 * 
 * Points are located in the volume mesh with a cell locator, and data sets are
 * interpolated at the nodes of the extracted slice.
 * 
 * @param <Cell>
 *            the cell type in the mesh
 * @param <Topology>
 *            the topology type in the mesh
 * @param <Geometry>
 *            the geometry type in the mesh
 */
public class SliceMesh<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends PlaneSliceExtractor {
	private MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh;
	private VolumeCellLocator<Cell, Topology, Geometry> locator;
	private CachedCellPosition sliceState;
	private BoundingBox bounds;

	/**
	 * Create a mesh cursor for the given mesh.
	 * 
	 * @param m
	 *            the mesh to use as reference.
	 */
	public SliceMesh(MiVolumeMeshUnstructured<Cell, Topology, Geometry> m) {
		mesh = m;
		bounds = null;
		locator = new VolumeCellLocator<Cell, Topology, Geometry>(mesh);
		sliceState = new CachedCellPosition(m.getTopology(), m.getGeometry());
	}

	/**
	 * Ask the mesh locator to position itself onto a point position.
	 * 
	 * @param position
	 *            the vector location
	 * @param filter
	 *            the cell filter to use.
	 */
	@Override
	public boolean acceptsPoint(double[] position, MiCellFilter filter) {
		return locator.setLocation(position, (MiCellFilterI) filter);
	}

	/**
	 * Extract the plane slice from the mesh, if its parameters have changed.
	 * 
	 * @param normal
	 * @param distance
	 * @param step
	 * @param filter
	 * @return the extracted slice
	 */
	public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> sliceAt(
			SbVec3d normal, double distance, double step,
			MiCellFilterI filter) {

		if (sliceState.hasChanged(normal, distance, step, filter)) {

			// If the topology has changed, then collect the mesh bounds again.
			if (bounds == null || sliceState.isChanged()) {
				bounds = MeshPoints.collectUnstructuredPoints(mesh);
			}
			extractPlaneSlice(normal, distance, step, filter, bounds);
			sliceState.update(normal, distance, step, filter);
		}

		return curvilinearMesh;
	}

	/**
	 * Ask the mesh locator what is the current cell.
	 * 
	 * @return the current cell id of the locator.
	 */
	@Override
	public long getLocatedCellId() {
		return locator.getCellId();
	}

	/**
	 * Interpolate the vectors at the slice nodes.
	 * 
	 * @param data
	 *            the vector volume data set.
	 * @return a new vector field reflecting the slice geometry.
	 */
	public MeXVec3dSetIj interpolateVectors(MiVec3dSetI data) {
		VecMinMaxDataSet prj = curvilinearMesh.getVectorSet(data,
				DataBinding.PER_NODE);
		Vec3dDataView view = new Vec3dDataView(data);
		fillSamples(view, prj);
		return prj;
	}

	/**
	 * Fill a slice data set with samples interpolated from the original dataset
	 * 
	 * @param source
	 *            the source DataView implementation, reflecting the original
	 *            dataset.
	 * @param slice
	 *            the slice to fill with samples
	 */
	private <DataT, DataSet extends MiDataSetI> void fillSamples(
			DataSource<DataT, DataSet> source, IndexedDataSet2D<DataT> slice) {
		// Check if the slice must be overwritten.
		if (!slice.hasKeys(curvilinearMesh.getTopology().getTimeStamp(),
				source.getTimeStamp())) {
			this.notifyBegin(false, false, true);

			// Interpolate samples in volume.
			int numNodesI = (int) (curvilinearMesh.getNumCellsI() + 1L);
			int numNodesJ = (int) (curvilinearMesh.getNumCellsJ() + 1L);
			slice.resize(numNodesI, numNodesJ);

			MiGeometryIj geom = curvilinearMesh.getGeometry();
			int kj = 0;
			for (int j = 0; j < numNodesJ; ++j) {
				for (int i = 0; i < numNodesI; ++i, ++kj) {
					if (this.cellIds[kj] != -1L) {
						double coord[] = geom.getCoord(i, j);
						// Move the locator from the cell stored for this node.
						locator.moveLocation(coord, this.cellIds[kj], null);
						DataT val = locator.sample(source);
						slice.setValue(i, j, val);
					}
				}
			}
			// Save the source state.
			slice.setKeys(curvilinearMesh.getTopology().getTimeStamp(),
					source.getTimeStamp());

			this.notifyEnd(false, false, true);
		}
	}

	/**
	 * Extract the scalar values from the slice.
	 * 
	 * @param data
	 *            the volume scalar set to interpolated at slice nodes.
	 * @return a new scalar set on the slice.
	 */
	public MeXScalardSetIj interpolateScalars(MiScalardSetI data) {
		DoubleScalarSet prj = curvilinearMesh.getScalarSet(data,
				DataBinding.PER_NODE);
		ScalarFieldView view = new ScalarFieldView(data);
		fillSamples(view, prj);
		return prj;
	}
}
