package unnamed;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

public class HexCell extends CellTables2 {

	static public byte[][] faceNodes = null;
	static public byte[] nodeOrder = null;

	public double[] coords = new double[24];

	public double[] getCoords() {
		return coords;
	}

	public void loadCell(MiGeometryHexahedronIjk data, int i, int j, int k) {
		data.getCellCoords(i, j, k, coords);
	}

	public void loadCell(MiGeometryHexahedronIjk data, int[] c) {
		data.getCellCoords(c[0], c[1], c[2], coords);
	}

	public void getEdgeCoords(int edge, Vector3d first, Vector3d last) {
		final byte n1 = cornerIndex[edge];
		final byte n2 = emptyRow[edge];
		final byte r1 = nodeOrder[n1];
		final byte r2 = nodeOrder[n2];
		int i = r1 * 3;
		first.set(coords[i++], coords[i++], coords[i]);
		i = r2 * 3;
		last.set(coords[i++], coords[i++], coords[i]);
	}

	public void getNodeCoord(int node, Vector3d p) {
		final byte n = nodeOrder[node];
		int i = n * 3;
		p.set(coords[i++], coords[i++], coords[i]);
	}

	public byte[] getFaceNodes(byte face) {
		return faceNodes[face];
	}

	public void getFaceCoords(byte f, double[] coor) {
		int idx = 0;
		final byte[] ns = faceNodes[f];
		for (int i = 0; i < 4; i++) {
			int loc = 3 * ns[i];
			coor[idx++] = coords[loc];
			coor[idx++] = coords[loc + 1];
			coor[idx++] = coords[loc + 2];
		}
	}

	// Compares face f of this cell with the matching face of the other cell,
	// whose nodes are visited in reverse winding order.
	public boolean matchesFace(HexCell o, byte f) {
		final byte[] t = faceNodes[f];
		final byte r = valueTable[f];
		final byte[] u = faceNodes[r];
		int dmy = 3 * t[0];
		int dmu = 3 * u[0];
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy = 3 * t[1];
		dmu = 3 * u[3];
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy = 3 * t[2];
		dmu = 3 * u[2];
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy = 3 * t[3];
		dmu = 3 * u[1];
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		dmy++;
		dmu++;
		if (coords[dmy] != o.coords[dmu]) {
			return false;
		}
		return true;
	}

	public double maxEdgeLength() {
		double el = 0;
		for (int i = 0; i < 12; i++) {
			int dmy = 3 * nodeOrder[cornerIndex[i]];
			int dmu = 3 * nodeOrder[emptyRow[i]];
			double lx = coords[dmy] - coords[dmu];
			double ly = coords[dmy + 1] - coords[dmu + 1];
			double lz = coords[dmy + 2] - coords[dmu + 2];
			double t = Math.sqrt(lx * lx + ly * ly + lz * lz);
			if (t > el) {
				el = t;
			}
		}
		return el;
	}

	public double[] centroid() {
		double[] tmp = { 0, 0, 0 };
		for (int k = 0; k < 24;) {
			tmp[0] += coords[k++];
			tmp[1] += coords[k++];
			tmp[2] += coords[k++];
		}
		tmp[0] /= 8;
		tmp[1] /= 8;
		tmp[2] /= 8;
		return tmp;
	}

	public void scale(double z) {
		double x = 1 - z;
		double[] y = centroid();
		y[0] *= x;
		y[1] *= x;
		y[2] *= x;
		for (int k = 0; k < 24;) {
			coords[k] = coords[k] * z + y[0];
			k++;
			coords[k] = coords[k] * z + y[1];
			k++;
			coords[k] = coords[k] * z + y[2];
			k++;
		}
	}

	public void getLocalFaceCoords(byte a, double[] x) {
		final byte b = valueTable[a];
		final byte[] f = faceNodes[b];
		int idx = 0;
		for (int i = 0; i < 4; i++) {
			int k = 3 * f[i];
			x[idx++] = coords[k];
			x[idx++] = coords[k + 1];
			x[idx++] = coords[k + 2];
		}
	}

	static public void setFaceTable(CellStorageLayout t) {
		switch (t) {
			case I_MAX_FIRST:
				faceNodes = new byte[][] { { 4, 5, 1, 0 }, { 7, 3, 2, 6 }, { 4, 7, 6, 5 }, { 0, 1, 2, 3 }, { 4, 0, 3, 7 }, { 5, 6, 2, 1 } };
				;
				break;
			case J_MAX_FIRST:
				faceNodes = new byte[][] { { 4, 0, 3, 7 }, { 5, 6, 2, 1 }, { 4, 5, 1, 0 }, { 7, 3, 2, 6 }, { 4, 7, 6, 5 }, { 0, 1, 2, 3 } };
				;
				break;
			case K_MAX_FIRST:
				faceNodes = new byte[][] { { 4, 7, 6, 5 }, { 0, 1, 2, 3 }, { 4, 0, 3, 7 }, { 5, 6, 2, 1 }, { 4, 5, 1, 0 }, { 7, 3, 2, 6 } };
				;
				break;
			case I_MIN_FIRST:
				faceNodes = new byte[][] { { 0, 1, 5, 4 }, { 3, 7, 6, 2 }, { 0, 3, 2, 1 }, { 4, 5, 6, 7 }, { 0, 4, 7, 3 }, { 1, 2, 6, 5 } };
				;
				break;
			case J_MIN_FIRST:
				faceNodes = new byte[][] { { 0, 4, 7, 3 }, { 1, 2, 6, 5 }, { 0, 1, 5, 4 }, { 3, 7, 6, 2 }, { 0, 3, 2, 1 }, { 4, 5, 6, 7 } };
				;
				break;
			case K_MIN_FIRST:
				faceNodes = new byte[][] { { 0, 3, 2, 1 }, { 4, 5, 6, 7 }, { 0, 4, 7, 3 }, { 1, 2, 6, 5 }, { 0, 1, 5, 4 }, { 3, 7, 6, 2 } };
				;
		}
	}

	static public void setNodeOrder(CellStorageLayout t) {
		switch (t) {
			case I_MAX_FIRST:
				nodeOrder = new byte[] { 4, 0, 1, 5, 7, 3, 2, 6 };
				;
				break;
			case J_MAX_FIRST:
				nodeOrder = new byte[] { 4, 7, 3, 0, 5, 6, 2, 1 };
				;
				break;
			case K_MAX_FIRST:
				nodeOrder = new byte[] { 4, 5, 6, 7, 0, 1, 2, 3 };
				;
				break;
			case I_MIN_FIRST:
				nodeOrder = new byte[] { 0, 4, 5, 1, 3, 7, 6, 2 };
				;
				break;
			case J_MIN_FIRST:
				nodeOrder = new byte[] { 0, 3, 7, 4, 1, 2, 6, 5 };
				;
				break;
			case K_MIN_FIRST:
				nodeOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		}
	}
}
