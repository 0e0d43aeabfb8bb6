package unnamed;

/**
 * Provide repeatable access to a set of float values. The array of values is treated as a list of 
 * float values; each value is accessed in order through a moving position.
 */
public class FloatArrayCursor implements FloatValue {
	public float[] data;
	public int position;

	
	@Override
	public float getValue() {
		if (data == null)
			throw new IndexOutOfBoundsException();
		
		return data[position++];
	}

	@Override
	public float[] getValues() {
		return data;
	}

	/**
	 * Create an array to store the passed number of float values.
	 * @param capacity
	 */
	public FloatArrayCursor(int capacity) {
		if (capacity == 0)
			data = null;
		if (data == null || data.length != capacity)
			data = new float[capacity];
		
		this.position = 0;
	}

	@Override
	public void rewind() {
		position = 0;
	}

	@Override
	public void setPosition(int pos) {
		this.position = pos;
	}
	
	@Override
	public int getCapacity() {
		
		return data == null ? 0 : data.length;
	}

	@Override
	public boolean hasRemaining() {
		if (data == null)
			return false;
		
		return position  < data.length - 2;
	}

	@Override
	public void setValue(float val) {
		
		if (data == null)
			throw new IndexOutOfBoundsException();
		
		data[position++] = val;
	}

	@Override
	public boolean isDirect() {
		return false;
	}

}
