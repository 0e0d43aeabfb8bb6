package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hash set of cell facets keyed by their node indices. A facet added twice is
 * shared by two cells and leaves the set, so the set ends up holding the
 * boundary facets, visited by cell then facet index.
 */
public class CellRangeList implements Iterable<CellKey> {
	private final CellKey[] buckets;

	public CellRangeList(long numCells) {
		buckets = new CellKey[(int) Math.max(16, Math.min(numCells * 2, 1 << 24))];
	}

	public void add(long cellIndex, int facet, long[] facetNodes) {
		CellKey key = new CellKey(cellIndex, facet, facetNodes);
		int bucket = (key.hashCode() & 0x7fffffff) % buckets.length;
		CellKey previous = null;
		for (CellKey k = buckets[bucket]; k != null; previous = k, k = k.getNext()) {
			if (k.equals(key)) {
				if (previous == null)
					buckets[bucket] = k.getNext();
				else
					previous.setNext(k.getNext());
				return;
			}
		}
		key.setNext(buckets[bucket]);
		buckets[bucket] = key;
	}

	@Override
	public Iterator<CellKey> iterator() {
		List<CellKey> keys = new ArrayList<CellKey>();
		for (CellKey k : buckets)
			for (; k != null; k = k.getNext())
				keys.add(k);
		keys.sort((a, b) -> a.getCellId() != b.getCellId() ? Long.compare(a.getCellId(), b.getCellId()) : Integer.compare(a.getTag(), b.getTag()));
		return keys.iterator();
	}
}
