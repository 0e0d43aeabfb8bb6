/*
 * Holds the 24 coordinates of one hexahedral cell, eight nodes of x, y and z each, which loadCell
 * copies in from an IJK hexahedron geometry; the cell can then be queried for edges, faces, size
 * and centroid, or shrunk around its centroid. The static faceNodes and nodeOrder tables start
 * null and are shared by all instances, so setFaceTable and setNodeOrder must be called for the
 * storage layout in use before any method that reads them. Edge and node lookups map node numbers
 * through nodeOrder to storage slots, while face lookups index coords with faceNodes entries
 * directly.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

public class HexCell extends CellTables2 {

	static public byte[][] faceNodes = null;
	static public byte[] nodeOrder = null;

	/**
	 * Reused buffer: each loadCell overwrites it in place, and getCoords returns this same array
	 * rather than a copy.
	 */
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
		final byte n1 = edgeFirstNodes[edge];
		final byte n2 = edgeSecondNodes[edge];
		final byte r1 = nodeOrder[n1];
		final byte r2 = nodeOrder[n2];
		// Slot r holds its x, y and z at coords[3r], 3r+1 and 3r+2; with the K_MIN_FIRST order,
		// node 5 maps to slot 5 and reads coords[15..17].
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
		// Fills coor with 12 values, four nodes of three each, so coor needs a length of 12 or
		// more.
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
		final byte r = oppositeFaces[f];
		final byte[] u = faceNodes[r];
		int thisIndex = 3 * t[0];
		int otherIndex = 3 * u[0];
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		// The second node of this face is paired with the fourth of the other face, and the fourth
		// with the second, while the first and third pair directly, which reverses the winding;
		// all twelve values must be exactly equal, with no tolerance.
		thisIndex = 3 * t[1];
		otherIndex = 3 * u[3];
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex = 3 * t[2];
		otherIndex = 3 * u[2];
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex = 3 * t[3];
		otherIndex = 3 * u[1];
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		thisIndex++;
		otherIndex++;
		if (coords[thisIndex] != o.coords[otherIndex]) {
			return false;
		}
		return true;
	}

	public double maxEdgeLength() {
		double el = 0;
		// Keeps the longest of the cell's edges, each measured as the Euclidean distance between
		// its two node slots.
		for (int i = 0; i < AbstractCellExtractor.CELL_EDGE_COUNT; i++) {
			int i0 = 3 * nodeOrder[edgeFirstNodes[i]];
			int i1 = 3 * nodeOrder[edgeSecondNodes[i]];
			double lx = coords[i0] - coords[i1];
			double ly = coords[i0 + 1] - coords[i1 + 1];
			double lz = coords[i0 + 2] - coords[i1 + 2];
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
		// Dividing the summed coordinates by the eight nodes gives their plain average.
		tmp[0] /= 8;
		tmp[1] /= 8;
		tmp[2] /= 8;
		return tmp;
	}

	public void scale(double factor) {
		// Each coordinate becomes p*factor + c*(1-factor), that is c + factor*(p - c): factor 1
		// leaves the cell unchanged, 0 collapses it to its centroid, and 0.5 moves a node at x 2
		// with centroid x 0 to x 1.
		double centerWeight = 1 - factor;
		double[] center = centroid();
		center[0] *= centerWeight;
		center[1] *= centerWeight;
		center[2] *= centerWeight;
		for (int k = 0; k < 24;) {
			coords[k] = coords[k] * factor + center[0];
			k++;
			coords[k] = coords[k] * factor + center[1];
			k++;
			coords[k] = coords[k] * factor + center[2];
			k++;
		}
	}

	public void getLocalFaceCoords(byte face, double[] coor) {
		// Reads the face opposite the given one, as looked up in oppositeFaces, not the given face
		// itself.
		final byte opposite = oppositeFaces[face];
		final byte[] f = faceNodes[opposite];
		int idx = 0;
		for (int i = 0; i < 4; i++) {
			int k = 3 * f[i];
			coor[idx++] = coords[k];
			coor[idx++] = coords[k + 1];
			coor[idx++] = coords[k + 2];
		}
	}

	static public void setFaceTable(CellStorageLayout t) {
		// There is no default branch, so a value other than these six leaves faceNodes unchanged.
		switch (t) {
			case I_MAX_FIRST:
				faceNodes = new byte[][] { { 4, 5, 1, 0 }, { 7, 3, 2, 6 }, { 4, 7, 6, 5 }, { 0, 1, 2, 3 }, { 4, 0, 3, 7 }, { 5, 6, 2, 1 } };
				break;
			case J_MAX_FIRST:
				faceNodes = new byte[][] { { 4, 0, 3, 7 }, { 5, 6, 2, 1 }, { 4, 5, 1, 0 }, { 7, 3, 2, 6 }, { 4, 7, 6, 5 }, { 0, 1, 2, 3 } };
				break;
			case K_MAX_FIRST:
				faceNodes = new byte[][] { { 4, 7, 6, 5 }, { 0, 1, 2, 3 }, { 4, 0, 3, 7 }, { 5, 6, 2, 1 }, { 4, 5, 1, 0 }, { 7, 3, 2, 6 } };
				break;
			case I_MIN_FIRST:
				faceNodes = new byte[][] { { 0, 1, 5, 4 }, { 3, 7, 6, 2 }, { 0, 3, 2, 1 }, { 4, 5, 6, 7 }, { 0, 4, 7, 3 }, { 1, 2, 6, 5 } };
				break;
			case J_MIN_FIRST:
				faceNodes = new byte[][] { { 0, 4, 7, 3 }, { 1, 2, 6, 5 }, { 0, 1, 5, 4 }, { 3, 7, 6, 2 }, { 0, 3, 2, 1 }, { 4, 5, 6, 7 } };
				break;
			case K_MIN_FIRST:
				faceNodes = new byte[][] { { 0, 3, 2, 1 }, { 4, 5, 6, 7 }, { 0, 4, 7, 3 }, { 1, 2, 6, 5 }, { 0, 1, 5, 4 }, { 3, 7, 6, 2 } };
		}
	}

	static public void setNodeOrder(CellStorageLayout t) {
		switch (t) {
			case I_MAX_FIRST:
				nodeOrder = new byte[] { 4, 0, 1, 5, 7, 3, 2, 6 };
				break;
			case J_MAX_FIRST:
				nodeOrder = new byte[] { 4, 7, 3, 0, 5, 6, 2, 1 };
				break;
			case K_MAX_FIRST:
				nodeOrder = new byte[] { 4, 5, 6, 7, 0, 1, 2, 3 };
				break;
			case I_MIN_FIRST:
				nodeOrder = new byte[] { 0, 4, 5, 1, 3, 7, 6, 2 };
				break;
			case J_MIN_FIRST:
				nodeOrder = new byte[] { 0, 3, 7, 4, 1, 2, 6, 5 };
				break;
			case K_MIN_FIRST:
				// K_MIN_FIRST is the identity order, where node n is stored in slot n.
				nodeOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		}
	}
}
