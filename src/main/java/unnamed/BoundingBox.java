/*
 * Axis-aligned 3D box kept as six mutable doubles, grown point by point with include or
 * overwritten with set, and queried for point containment and box overlap. An empty box has min at
 * positive infinity and max at negative infinity, which reset and the no-argument constructor
 * restore, so the first include sets min and max to that point. Getters return single values or
 * fresh three-element arrays.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;

public final class BoundingBox {

	private double minX,
					minY,
					minZ;

	private double maxX,
					maxY,
					maxZ;

	
	public final double getMaxX() {
		return maxX;
	}

	/**
	 * Each axis is tested on its own against both bounds; include(1,2,3) on an empty box gives min
	 * and max (1,2,3), and a later include(0,5,3) gives min (0,2,3) and max (1,5,3).
	 */
	public final void include(double x, double y, double z) {
		if (x < minX) {
			minX = x;
		}
		if (y < minY) {
			minY = y;
		}
		if (z < minZ) {
			minZ = z;
		}

		if (x > maxX) {
			maxX = x;
		}
		if (y > maxY) {
			maxY = y;
		}
		if (z > maxZ) {
			maxZ = z;
		}
	}

	public final double getMinZ() {
		return minZ;
	}

	/**
	 * Bounds are inclusive, so points on a face count as inside; an empty box contains no point
	 * because every min exceeds every max.
	 */
	public final boolean containsPoint(double x, double y, double z) {
		return x >= minX && y >= minY && z >= minZ && x <= maxX && y <= maxY && z <= maxZ;
	}

	public final double[] getMax() {
		return new double[]{maxX, maxY, maxZ};
	}

	public BoundingBox() {
		// defaults to infinitely small/not overlapping other boxes
		minX = Double.POSITIVE_INFINITY;
		minY = Double.POSITIVE_INFINITY;
		minZ = Double.POSITIVE_INFINITY;

		maxX = Double.NEGATIVE_INFINITY;
		maxY = Double.NEGATIVE_INFINITY;
		maxZ = Double.NEGATIVE_INFINITY;
	}

	public final double getMinX() {
		return minX;
	}

	public final void set(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	/**
	 * Inclusive overlap on all three axes, so boxes that only touch intersect; if this box is
	 * empty, its infinite bounds make the test false.
	 */
	public final boolean intersects(BoundingBox box) {
		// don't intersect with empty things!
		if (box.isEmpty()) {
			return false;
		} else {
			return (box.maxX >= minX && box.maxY >= minY && box.maxZ >= minZ && box.minX <= maxX && box.minY <= maxY && box.minZ <= maxZ);
		}
	}

	public final double[] getMin() {
		return new double[]{minX, minY, minZ};
	}

	public final double getMinY() {
		return minY;
	}

	/**
	 * Same inclusive test with coordinates read from indices 0 to 2, so the array needs at least
	 * three elements.
	 */
	public final boolean containsPoint(double[] array) {
		return (array[0] >= minX && array[1] >= minY && array[2] >= minZ && array[0] <= maxX && array[1] <= maxY && array[2] <= maxZ);
	}

	public final double getMaxY() {
		return maxY;
	}

	/**
	 * Only X is checked, so a box given minX above maxX through set or the constructor also reads
	 * as empty.
	 */
	public final boolean isEmpty() {
		return minX > maxX;
	}

	public final void reset() {
		this.minX = Double.POSITIVE_INFINITY;
		this.minY = Double.POSITIVE_INFINITY;
		this.minZ = Double.POSITIVE_INFINITY;
		this.maxX = Double.NEGATIVE_INFINITY;
		this.maxY = Double.NEGATIVE_INFINITY;
		this.maxZ = Double.NEGATIVE_INFINITY;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		if (isEmpty()) {
			buffer.append(TimeStampCache.scrambledToString(""));
		} else {
			buffer.append(PackedIndex.scrambledToString(""));
			buffer.append(StringUtils.format(minX));
			buffer.append(TimeStampCache.scrambledToString(""));
			buffer.append(StringUtils.format(minY));
			buffer.append(PackedIndex.scrambledToString(""));
			buffer.append(StringUtils.format(minZ));
			buffer.append(TimeStampCache.scrambledToString(""));
			buffer.append(PackedIndex.scrambledToString(""));
			buffer.append(StringUtils.format(maxX));
			buffer.append(TimeStampCache.scrambledToString(""));
			buffer.append(StringUtils.format(maxY));
			buffer.append(PackedIndex.scrambledToString(""));
			buffer.append(StringUtils.format(maxZ));
			buffer.append(TimeStampCache.scrambledToString(""));
		}

		return buffer.toString();
	}

	public BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public final double getMaxZ() {
		return maxZ;
	}
	
}
