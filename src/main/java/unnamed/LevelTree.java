package unnamed;

/**
 * A cursor over a buffer of values, read and written at a moving position.
 */
public interface LevelTree
{
	void rewind();

	/**
	 * Returns the number of values the buffer holds.
	 * 
	 * @return capacity of the buffer
	 */
	int getCapacity();

	/**
	 * Checks if the values are kept in a direct byte buffer.
	 * 
	 * @return true for the direct byte buffer implementation, false otherwise.
	 */
	boolean isDirect();

	/**
	 * Checks if values remain from the position on.
	 * 
	 * @return true if values remain, false otherwise.
	 */
	boolean hasRemaining();

	/**
	 * Sets the position of the cursor.
	 * 
	 * @param position the position to be set.
	 */
	void setPosition(int position);
}
