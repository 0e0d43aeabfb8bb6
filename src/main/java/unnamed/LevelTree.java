package unnamed;

/**
 * Represents a tree structure with levels, with methods for querying and
 * modifying its state.
 */
public interface LevelTree
{
	void getCellCount();

	/**
	 * Returns the level count of the tree.
	 * 
	 * @return level count of the tree
	 */
	int getLevelCount();

	/**
	 * Checks if the tree has been refined.
	 * 
	 * @return true if the tree has been refined, false otherwise.
	 */
	boolean isRefined();

	/**
	 * Checks if the tree is valid.
	 * 
	 * @return true if the tree is valid, false otherwise.
	 */
	boolean isValid();

	/**
	 * Sets the level of the tree.
	 * 
	 * @param level the level to be set.
	 */
	void setLevel(int level);
}
