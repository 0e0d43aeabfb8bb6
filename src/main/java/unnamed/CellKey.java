package unnamed;

import java.util.Arrays;

public class CellKey {

	/*
	 * A cell key is made up of sorted node indices
	 * for put into the hash set, where you wish to
	 * ignore node order.
	 */
	private long[] keys = new long[4];
	
	/*
	 * When using a hash map backed by an array,
	 * we need the next key in that list to traverse it
	 */
	private CellKey next;
	
	private long largest;
	
	private int tag;
	
	private long cellId;
	
	/*
	 * Copy and sort the three or four node indices.
	 */
	public void init(long cellId, int tag, long[] keys) {
		System.arraycopy(keys, 0, this.keys, 0, 3);
		if (keys.length > 3) {
			this.keys[3] = keys[3];
			Arrays.sort(this.keys);
			this.largest = this.keys[3];
		} else {
			this.keys[3] = 0;
			Arrays.sort(this.keys, 0, 3);
			this.largest = this.keys[2];
		}
		this.tag = tag;
		this.cellId = cellId;
	}

	
	public void setNext(CellKey next) {
		this.next = next;
	}

	
	public int getTag() {
		return tag;
	}
	
	public long getCellId() {
		return cellId;
	}
	
	public CellKey(long cellId, int tag, long[] keys) {
		this();
		init(cellId, tag, keys);
	}

	public CellKey() {
		this.next = null;
		this.largest = 0;
	}
	
	
	public long getLargest() {
		return largest;
	}

	public CellKey getNext() {
		return next;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CellKey))
			return false;
		
		CellKey other = (CellKey)obj;
		
		return Arrays.equals(other.keys, keys);
	}
	
	@Override
	public int hashCode() {
		return (int)(3*keys[0] + 7*keys[1] + 11*keys[2] + 17*keys[3]);
	} 
}
