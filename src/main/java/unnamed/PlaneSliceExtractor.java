package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

/**
 * Regular grid laid on a plane over the bounds of a mesh. Each grid node
 * remembers the cell of the mesh holding it, -1 when it is outside of the
 * mesh; a grid cell having such a node is dead.
 */
public abstract class PlaneSliceExtractor extends CallbackExtractor {
	public CurvilinearSurfaceMesh curvilinearMesh = new CurvilinearSurfaceMesh();
	public long[] cellIds = new long[0];

	/** Locates the point in the mesh; true when a cell accepted by the filter holds it. */
	public abstract boolean acceptsPoint(double[] position, MiCellFilter filter);

	/** Id of the cell found by the last acceptsPoint call. */
	public abstract long getLocatedCellId();

	public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> getMesh() {
		return curvilinearMesh;
	}

	/**
	 * Builds the grid of the plane normal.p = distance, with the given step
	 * between nodes, covering the bounds.
	 */
	public void extractPlaneSlice(SbVec3d normal, double distance, double step, MiCellFilterI filter, BoundingBox bounds) {
		notifyBegin(true, true, false);
		SbVec3d unitNormal = new SbVec3d(normal.getX(), normal.getY(), normal.getZ());
		double d = distance / unitNormal.normalize();
		double[] n = unitNormal.array;
		// two unit vectors of the plane
		double[] axis = { 0, 0, 0 };
		axis[Math.abs(n[0]) <= Math.abs(n[1]) && Math.abs(n[0]) <= Math.abs(n[2]) ? 0 : Math.abs(n[1]) <= Math.abs(n[2]) ? 1 : 2] = 1;
		SbVec3d unitU = cross(n, axis);
		unitU.normalize();
		double[] u = unitU.array, v = cross(n, u).array;
		// extent of the bounds in the plane
		double uMin = Double.MAX_VALUE, uMax = -Double.MAX_VALUE, vMin = Double.MAX_VALUE, vMax = -Double.MAX_VALUE;
		double[] min = bounds.getMin(), max = bounds.getMax();
		for (int c = 0; c < 8; c++) {
			double x = (c & 1) == 0 ? min[0] : max[0], y = (c & 2) == 0 ? min[1] : max[1], z = (c & 4) == 0 ? min[2] : max[2];
			double pu = x * u[0] + y * u[1] + z * u[2], pv = x * v[0] + y * v[1] + z * v[2];
			uMin = Math.min(uMin, pu);
			uMax = Math.max(uMax, pu);
			vMin = Math.min(vMin, pv);
			vMax = Math.max(vMax, pv);
		}
		int cellsI = Math.max(1, (int) Math.ceil((uMax - uMin) / step));
		int cellsJ = Math.max(1, (int) Math.ceil((vMax - vMin) / step));
		curvilinearMesh.clearSets();
		curvilinearMesh.setSize(cellsI, cellsJ);
		cellIds = new long[(cellsI + 1) * (cellsJ + 1)];
		int k = 0;
		for (int j = 0; j <= cellsJ; ++j) {
			for (int i = 0; i <= cellsI; ++i, ++k) {
				double a = uMin + i * step, b = vMin + j * step;
				double[] p = { n[0] * d + a * u[0] + b * v[0], n[1] * d + a * u[1] + b * v[1], n[2] * d + a * u[2] + b * v[2] };
				curvilinearMesh.setNodeCoords(i, j, p);
				cellIds[k] = acceptsPoint(p, filter) ? getLocatedCellId() : -1L;
			}
		}
		for (int j = 0; j < cellsJ; ++j) {
			for (int i = 0; i < cellsI; ++i) {
				int k0 = j * (cellsI + 1) + i, k1 = k0 + cellsI + 1;
				curvilinearMesh.setDeadCell(i, j, cellIds[k0] == -1L || cellIds[k0 + 1] == -1L || cellIds[k1] == -1L
						|| cellIds[k1 + 1] == -1L);
			}
		}
		notifyEnd(true, true, false);
	}

	private static SbVec3d cross(double[] a, double[] b) {
		return new SbVec3d(a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]);
	}
}
