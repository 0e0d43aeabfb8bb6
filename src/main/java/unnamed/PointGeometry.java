/*
 * Stores node coordinates as float triples in a coordinate buffer inherited from the base class.
 * setPoint moves the buffer to nodeId * 3 and appendCoords writes x, y and z in turn. getCoord
 * moves the buffer back and reads three values as doubles. Every read and write moves the shared
 * buffer position, and appendCoords writes wherever the last call left it.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public class PointGeometry extends GeometryBounds implements MeXGeometryI {

	/**
	 * @param nodeId
	 * @param x
	 * @param y
	 * @param z
	 */
	public void setPoint(int nodeId, double x, double y, double z) {
		// For example, node 4 starts at offset 12, so its x, y and z go to 12, 13 and 14.
		coordBuffer.setPosition(nodeId * 3);
		appendCoords(x, y, z);
	}

	public void finishPoints() {
	}

	public void seek(int index) {
		this.resize(index);
	}

	@Override
	public long getSize() {
		if (coordBuffer == null) {
			return 0L;
		}
		// The size comes from buffer capacity, so a buffer with room for 30 floats reports 10
		// nodes.
		return coordBuffer.getCapacity() / 3;
	}

	/**
	 * @param x
	 * @param y
	 * @param z
	 */
	public void appendCoords(double x, double y, double z) {
		// Values are narrowed to float here, so precision beyond float is lost when they are read
		// back as doubles.
		this.coordBuffer.setValue((float) x);
		this.coordBuffer.setValue((float) y);
		this.coordBuffer.setValue((float) z);
	}

	@Override
	public String toString() {
		StringBuffer text = new StringBuffer();
		text.append(DataSetRegistry.decode(""));
		text.append('\n');
		text.append(PackedIndex.scrambledToString(""));
		text.append('\n');
		text.append(this.getSize());
		text.append('\n');
		if (this.coordBuffer != null) {
			// Rewinding moves the shared position, so building this text changes where a following
			// appendCoords writes.
			this.coordBuffer.rewind();
			while (coordBuffer.hasRemaining()) {
				float xyz[] = new float[3];
				xyz[0] = this.coordBuffer.getValue();
				xyz[1] = this.coordBuffer.getValue();
				xyz[2] = this.coordBuffer.getValue();
				text.append(DataSetRegistry.decode(""));
				text.append(StringUtils.format(xyz[0]));
				text.append(PackedIndex.scrambledToString(""));
				text.append(StringUtils.format(xyz[1]));
				text.append(DataSetRegistry.decode(""));
				text.append(StringUtils.format(xyz[2]));
				text.append(PackedIndex.scrambledToString(""));
			}
		}
		return text.toString();
	}

	@Override
	public String getNodeName(long node) {
		return String.valueOf(node);
	}

	@Override
	public double[] getCoord(long index) {
		double[] point = new double[3];
		if (this.coordBuffer == null) {
			// Throws when no buffer exists, while getSize reports 0 in that case.
			throw new IndexOutOfBoundsException();
		}
		// Read the input buffer.
		int ofs = (int) index * 3;
		coordBuffer.setPosition(ofs);
		point[0] = coordBuffer.getValue();
		point[1] = coordBuffer.getValue();
		point[2] = coordBuffer.getValue();
		
		return point;
	}

}
