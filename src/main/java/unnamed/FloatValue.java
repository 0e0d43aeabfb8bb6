package unnamed;

/**
 * editable level view
 * 
 */
public interface FloatValue extends LevelTree {
	/**
	 * first root value only
	 */
	public float getValue();

	/**
	 * first root value only
	 */
	public void setValue(float value);

	/**
	 * for each root
	 */
	public float[] getValues();
}
