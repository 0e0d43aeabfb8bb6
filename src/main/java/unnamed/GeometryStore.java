/*
 * Stores point coordinates in the inherited points list, alongside a list of auxiliary coordinates
 * and a list of node ids, and serves them to the extracted-mesh geometry interface by casting the
 * long vertex index to an int list position. clearPoints empties all three lists together;
 * resizeAux, growCoords and reserve also bump the time stamp, while the add and set methods leave
 * it as is. getSize and getCoord see only the main points.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

import java.util.ArrayList;

public class GeometryStore extends PointCloudGeometry implements MeXGeometryI {

	public ArrayList<double[]> auxCoords = new ArrayList<double[]>();
	public ArrayList<Long> nodeIds = new ArrayList<Long>();

	@Override
	public double[] getCoord(long vtx) {
		return points.get((int) vtx);
	}

	@Override
	public String getNodeName(long vtx) {
		// A node's name is just its index in decimal, so vertex 42 is named "42".
		return String.valueOf(vtx);
	}

	@Override
	public void clearPoints() {
		super.clearPoints();
		nodeIds.clear();
		auxCoords.clear();
	}

	public void setCoord(int i, double[] c) {
		points.set(i, c);
	}

	public void addCoord(double[] c) {
		points.add(c);
	}

	public void setAuxCoord(int i, double[] c) {
		auxCoords.set(i, c);
	}

	public void addAuxCoord(double[] c) {
		auxCoords.add(c);
	}

	/**
	 * Pads with null entries up to size s and never shrinks; if the list already holds s or more
	 * entries, only the time stamp changes.
	 */
	public void resizeAux(int s) {
		for (int i = auxCoords.size(); i < s; i++) {
			auxCoords.add(null);
		}
		updateTimeStamp();
	}

	public void growCoords(int s) {
		for (int i = points.size(); i < s; i++) {
			points.add(null);
		}
		updateTimeStamp();
	}

	public boolean isAuxEmpty() {
		return auxCoords.isEmpty();
	}

	public double[] getAuxCoord(int i) {
		return auxCoords.get(i);
	}

	public void addNodeId(long id) {
		nodeIds.add(Long.valueOf(id));
	}

	public long getNodeId(int i) {
		return nodeIds.get(i);
	}

	/**
	 * Only grows the capacity of the three lists; their sizes, and so getSize, stay unchanged.
	 */
	public void reserve(int maxNodeTarget) {
		points.ensureCapacity(maxNodeTarget);
		auxCoords.ensureCapacity(maxNodeTarget);
		nodeIds.ensureCapacity(maxNodeTarget);
		updateTimeStamp();
	}

	@Override
	public String toString() {
		// Writes the point count, then each point's three formatted coordinates between separator
		// strings from the ArrayFactory and IndexArrays helpers, then does the same for the
		// auxiliary list; only the first three values of each array are read.
		int sz = points.size();
		StringBuffer buf = new StringBuffer();
		buf.append(ArrayFactory.transformString(""));
		buf.append('\n');
		buf.append(IndexArrays.decodeText(""));
		buf.append('\n');
		buf.append(sz);
		buf.append('\n');
		for (int i = 0; i < sz; i++) {
			double[] c = points.get(i);
			buf.append(ArrayFactory.transformString(""));
			buf.append(StringUtils.format(c[0]));
			buf.append(IndexArrays.decodeText(""));
			buf.append(StringUtils.format(c[1]));
			buf.append(ArrayFactory.transformString(""));
			buf.append(StringUtils.format(c[2]));
			buf.append(IndexArrays.decodeText(""));
		}
		buf.append(ArrayFactory.transformString(""));
		buf.append('\n');
		buf.append(auxCoords.size());
		buf.append('\n');
		for (int i = 0; i < auxCoords.size(); i++) {
			double[] c = auxCoords.get(i);
			buf.append(IndexArrays.decodeText(""));
			buf.append(StringUtils.format(c[0]));
			buf.append(ArrayFactory.transformString(""));
			buf.append(StringUtils.format(c[1]));
			buf.append(IndexArrays.decodeText(""));
			buf.append(StringUtils.format(c[2]));
			buf.append(ArrayFactory.transformString(""));
		}
		return buf.toString();
	}

	@Override
	public long getSize() {
		return points.size();
	}
}
