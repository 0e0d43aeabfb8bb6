/*
 * Joins several scalar sets end to end into one indexed set. get walks the parts in order, and an
 * index past the last part's end throws IndexOutOfBoundsException.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

public class CompositeScalarSet<S extends MiScalardSetI> extends ScalarSetComposite<S>
        implements MiScalardSetI {

    @Override
    public double get(long index) {
        long testRangeBegin = 0;
        int nRanges = parts.size();
        for (int i = 0; i < nRanges; i++) {
            IndexedElementRange range = parts.get(i);
            long testRangeEnd = range.end;
            // For example, with part ends 10 and 25, index 12 fails the first test and reads part
            // 1 at 12 − 10 = 2.
            if (index < testRangeEnd)
                return ((MiScalardSetI) range.set).get(index - testRangeBegin);
            testRangeBegin = testRangeEnd;
        }
        throw new IndexOutOfBoundsException();
    }
}
