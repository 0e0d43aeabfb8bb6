/*
 * Base for counters that keep a public count, which reset sets back to zero; subclasses supply
 * computeCount.
 */
package unnamed;

public abstract class ResettableCounter {

	public int count = 0;
	
	public void reset() {
		count = 0;
	}
	
	public abstract int computeCount();
}
