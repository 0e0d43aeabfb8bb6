/*
 * Axis-aligned box of integer (i, j, k) cell indices with inclusive bounds, grown point by point
 * with include or set directly with set. The default constructor and reset make the box empty by
 * putting each minimum at Integer.MAX_VALUE and each maximum at Integer.MIN_VALUE. The first
 * include then sets both bounds to that point.
 */
package unnamed;

public class IndexBox2 {
	private int minI;
	private int minJ;
	private int minK;
	private int maxI;
	private int maxJ;
	private int maxK;
	
	public IndexBox2() {
		minI = Integer.MAX_VALUE;
		minJ = Integer.MAX_VALUE;
		minK = Integer.MAX_VALUE;
		maxI = Integer.MIN_VALUE;
		maxJ = Integer.MIN_VALUE;
		maxK = Integer.MIN_VALUE;
	}
	
	public IndexBox2(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
		this.minI = minI;
		this.minJ = minJ;
		this.minK = minK;
		this.maxI = maxI;
		this.maxJ = maxJ;
		this.maxK = maxK;
	}

	public int getMinJ() {
		return minJ;
	}

	/**
	 * Inclusive overlap on all three axes, so boxes that only touch intersect, e.g. maxI 4 and
	 * other.minI 4. An empty other box never intersects.
	 */
	public boolean intersects(IndexBox2 other) {
		if (other.isEmpty()) {
			return false;
		}
		
		return (other.maxI >= minI && other.maxJ >= minJ && other.maxK >= minK &&
				other.minI <= maxI && other.minJ <= maxJ && other.minK <= maxK);
	}
	
	public void reset() {
		minI = Integer.MAX_VALUE;
		minJ = Integer.MAX_VALUE;
		minK = Integer.MAX_VALUE;
		maxI = Integer.MIN_VALUE;
		maxJ = Integer.MIN_VALUE;
		maxK = Integer.MIN_VALUE;
	}
	
	/**
	 * Each axis widens on its own, e.g. including (5,1,2) and then (3,7,2) gives min (3,1,2) and
	 * max (5,7,2).
	 */
	public void include(int i, int j, int k) {
		if (i < this.minI) {
			this.minI = i;
		}
		if (j < this.minJ) {
			this.minJ = j;
		}
		if (k < this.minK) {
			this.minK = k;
		}
		if (i > this.maxI) {
			this.maxI = i;
		}
		if (j > this.maxJ) {
			this.maxJ = j;
		}
		if (k > this.maxK) {
			this.maxK = k;
		}
	}
		
	public int getMaxK() {
		return maxK;
	}

	public int getMinK() {
		return minK;
	}

	public void set(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
		this.minI = minI;
		this.minJ = minJ;
		this.minK = minK;
		this.maxI = maxI;
		this.maxJ = maxJ;
		this.maxK = maxK;
	}

	public int getMaxJ() {
		return maxJ;
	}

	public int getMaxI() {
		return maxI;
	}

	public int getMinI() {
		return minI;
	}

	/**
	 * Bounds are inclusive. An empty box from reset contains no point, because its minimum on each
	 * axis is above its maximum.
	 */
	public boolean contains(int i, int j, int k) {
		return i >= minI && j >= minJ && k >= minK && i <= maxI && j <= maxJ && k <= maxK;
	}

	public boolean isEmpty() {
		return minI > maxI;
	}
	
	/**
	 * An empty box prints one fixed text; otherwise the minimum triple and then the maximum triple
	 * are written with separator texts between the values.
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		if(isEmpty())
		{
			buf.append(IndexArrays.decodeText(""));
		} else {
			buf.append(TimeStampCache.scrambledToString(""));
			buf.append(minI);
			buf.append(IndexArrays.decodeText(""));
			buf.append(minJ);
			buf.append(TimeStampCache.scrambledToString(""));
			buf.append(minK);
			buf.append(IndexArrays.decodeText(""));
			buf.append(TimeStampCache.scrambledToString(""));
			buf.append(maxI);
			buf.append(IndexArrays.decodeText(""));
			buf.append(maxJ);
			buf.append(TimeStampCache.scrambledToString(""));
			buf.append(maxK);
			buf.append(IndexArrays.decodeText(""));
		}
		return buf.toString();
	}
}
