package unnamed;

/**
 * editable cursor over float values
 * 
 */
public interface FloatValue extends LevelTree {
	/**
	 * reads the value at the position and advances it
	 */
	public float getValue();

	/**
	 * writes the value at the position and advances it
	 */
	public void setValue(float value);

	/**
	 * backing array of all values, or null when held in a byte buffer
	 */
	public float[] getValues();
}
