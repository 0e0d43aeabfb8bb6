package unnamed;

/**
 * Alternative implementation of a list access backed by a byte buffer.
 * 
 */
public class IntArrayBuffer extends ByteBufferArray implements NodeIndexed {
	
	@Override
	public int[] getNodeIndices() {
		return null;
	}

	@Override
	public void put(int value) {
		
		if (buffer == null)
			throw new IndexOutOfBoundsException();
		
		buffer.putInt(value);
	}
	
	@Override
	public int get() {
		if (buffer == null)
			throw new IndexOutOfBoundsException();
		
		return buffer.getInt();
	}

	/**
	 * Create an array to store the passed number of int values.
	 * @param capacity
	 */
	public IntArrayBuffer(int capacity) {
		super(capacity, Integer.SIZE / 8);
	}
}
