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
		cells.setPosition(nodeId * 3);
		appendCoords(x, y, z);
	}

	public void reset2() {
	}

	public void seek(int index) {
		this.setCellType(index);
	}

	@Override
	public long getSize() {
		if (cells == null) {
			return 0L;
		}
		return cells.getCapacity() / 3;
	}

	/**
	 * @param x
	 * @param y
	 * @param z
	 */
	public void appendCoords(double x, double y, double z) {
		this.cells.setValue((float) x);
		this.cells.setValue((float) y);
		this.cells.setValue((float) z);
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
		if (this.cells != null) {
			this.cells.rewind();
			while (cells.hasRemaining()) {
				float xyz[] = new float[3];
				xyz[0] = this.cells.getValue();
				xyz[1] = this.cells.getValue();
				xyz[2] = this.cells.getValue();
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
		if (this.cells == null) {
			throw new IndexOutOfBoundsException();
		}
		// Read the input buffer.
		int ofs = (int) index * 3;
		cells.setPosition(ofs);
		point[0] = cells.getValue();
		point[1] = cells.getValue();
		point[2] = cells.getValue();
		
		return point;
	}

}
