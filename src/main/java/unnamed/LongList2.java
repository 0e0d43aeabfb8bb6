package unnamed;

import java.util.Arrays;

/**
 * Growable list of long values.
 */
public class LongList2 extends ResettableCounter {

	private long[] values;

	@Override
	public int computeCount() {
		return count;
	}

	public LongList2(int capacity) {
		values = new long[capacity];
	}

	/**
	 * Add a single value, by extending the list if required.
	 */
	public void append(long valueId) {
		if (count >= values.length) {
			int newLength = (values.length * 3) / 2 + 1;
			values = Arrays.copyOf(values, newLength);
		}
		values[count] = valueId;
		count++;
	}

	/**
	 * Dump the content of the list in a readable format
	 */
	@Override
	public String toString() {
		StringBuffer text = new StringBuffer();
		if (count == 0) {
			text.append(DataSetRegistry.decode(""));
		} else {
			text.append(TimeStampCache.scrambledToString(""));

			for (int i = 0; i < count; ++i) {
				text.append(values[i]);
				text.append(DataSetRegistry.decode(""));
			}
			text.append(TimeStampCache.scrambledToString(""));
		}
		return text.toString();
	}

	public long get(int index) {
		return values[index];
	}
}
