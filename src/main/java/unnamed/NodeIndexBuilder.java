package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Assigns each distinct (major, minor) node key a dense index 0..n-1 in first-seen order and
 * collects one coordinate triple per index. seek() sets up hash indexing, initBuilder() list
 * appending and allocate() a fixed array; finishPoints() turns the first two into nodeKeys.
 */
public class NodeIndexBuilder extends AbstractMeshOperation {
    private HashMap<LongPair2, Integer> indexByKey; // Hash map from node keys (as LongPair2) to index in the meshbuilding buffers
    private LongPair2 cursor; // Buffer used when peaking/putting into hash maps
    private LongPair2[] nodeKeys; // Nodes referenced by their (major, minor) indices in the reference mesh
    private ArrayList<LongPair2> nodeKeyList;
    private int count; // The counter that indexes the building buffers
    private ArrayList<Double> coords;
    private MiGeometryIj geometry = null;

    // =================================================================================================================
    // Utility methods for building the node index.
    // =================================================================================================================
    public void indexNodes(long[] keyPairs, int[] nodeIndices) {
        boolean exists;
        int i;

        // Keys come in (major, minor) pairs, so a length of 6 gives 3 entries and an odd trailing
        // value is ignored. Requires seek() first and nodeIndices at least nodeCount long.
        int nodeCount = keyPairs.length / 2;
        int keyOffset;

        for (i = 0; i < nodeCount; i++) {
            keyOffset = i * 2;
            cursor.major = keyPairs[keyOffset];
            cursor.minor = keyPairs[keyOffset + 1];
            Integer idx = indexByKey.get(cursor);
            exists = idx != null;

            if (!exists) {
                // This node is new. Add it to the mesh.
                nodeIndices[i] = count;
                // Indices are handed out as count, count+1, ..., so map values stay distinct and
                // contiguous; finishPoints() relies on this to place each key at nodeKeys[value].
                indexByKey.put(cursor, count);

                count++;
                // We need a new cursor so this one is not modified when key is replaced above
                cursor = new LongPair2();
            } else {
                // This node was already build previously, its index is known
                nodeIndices[i] = idx;
            }
        }
    }

    /**
     * Only valid after initBuilder(); each call adds exactly three coordinates, which keeps coords
     * a multiple of 3 for finishPoints().
     */
    public void addNodeWithPoint(long major, long minor, double x, double y, double z) {
        coords.add(x);
        coords.add(y);
        coords.add(z);
        nodeKeyList.add(new LongPair2(major, minor));
        count++;
    }

    public NodeIndexBuilder() {
        indexByKey = null;
        nodeKeyList = null;
        coords = null;
        nodeKeys = null;
        count = 0;
        cursor = null;
    }

    public void loadCoords(MiGeometryIj geo) {
        // Requires nodeKeys to be set by allocate() or finishPoints().
        int nnodes = nodeKeys.length;
        // The parent seek gets the entry count before any coordinates are appended.
        super.seek(nnodes);
        // This means we need to create a coord buffer
        if (nnodes > 0) {
            // The coordinates pointed at by the cell node ids
            double[] c;
            for (LongPair2 keys : nodeKeys) {
                c = geo.getCoord(keys.major, keys.minor);
                appendCoords(c[0], c[1], c[2]);
            }
        }
    }

    @Override
    public void finishPoints() {
        if (indexByKey != null) {
            // We have an indexation map. Use it to fill in the builder
            nodeKeys = new LongPair2[indexByKey.size()];
            for (Map.Entry<LongPair2, Integer> entry : indexByKey.entrySet()) {
                nodeKeys[entry.getValue()] = entry.getKey();
            }
            indexByKey = null;
            // No more indexations, we can use geometry
            if (this.geometry != null) {
                this.loadCoords(geometry);
            }
        } else if (coords != null) {
            int nnodes = nodeKeyList.size();

            nodeKeys = new LongPair2[nnodes];
            for (int i = 0; i < nnodes; i++) {
                nodeKeys[i] = nodeKeyList.get(i);
            }

            nodeKeyList = null;
            super.seek(nnodes);

            int first = 0;
            int ncoords = coords.size();
            // Steps in triples; a coords size that is not a multiple of 3 would read past the end.
            while (first < ncoords) {
                appendCoords(coords.get(first), coords.get(first + 1), coords.get(first + 2));
                first += 3;
            }

            coords = null;
        }

        // count returns to 0 on every path, so getNodeCount() reports 0 after finishPoints().
        cursor = null;
        count = 0;
    }

    @Override
    public void seek(int expectedCount) {
        indexByKey = new HashMap<LongPair2, Integer>(expectedCount);
        nodeKeyList = null;
        coords = null;
        nodeKeys = null;
        cursor = new LongPair2();
        count = 0;
    }

    public <DataT, DataSet extends MiDataSetIj> void fillData(AbstractDataSetWrapper<DataT, DataSet> data, IndexedDataSet<DataT> dataSet) {
        // Only checked when assertions are enabled.
        assert (data.getBinding() == DataBinding.PER_NODE);

        if (nodeKeys == null)
            dataSet.clear();
        else {
            dataSet.ensureSize(nodeKeys.length);
            for (int i = 0; i < nodeKeys.length; ++i) {
                dataSet.setValue(i, data.valueAt(nodeKeys[i].major, nodeKeys[i].minor));
            }
        }
    }

    public int getNodeCount() {
        return count;
    }

    public void initBuilder(int size) {
        indexByKey = null;
        nodeKeyList = new ArrayList<LongPair2>(size);
        coords = new ArrayList<Double>(size);
        nodeKeys = null;
        cursor = new LongPair2();
        count = 0;
    }

    public void addNode(long majorRef, long minorRef) {
        // The coordinates pointed at by the cell node ids
        double[] c;
        // TODO: check majorRef/minorRef bounds
        c = geometry.getCoord(majorRef, minorRef);
        appendCoords(c[0], c[1], c[2]);
        // Requires allocate() with room for one more entry and a geometry set through
        // setGeometry().
        nodeKeys[count] = new LongPair2(majorRef, minorRef);
        count++;
    }

    public void addNodeWithPointAt(long major, long minor, double x, double y, double z) {
        appendCoords(x, y, z);
        nodeKeys[count] = new LongPair2(major, minor);
        count++;
    }

    public void setGeometry(MiGeometryIj value) {
        this.geometry = value;
    }

    public void allocate(int capacity) {
        indexByKey = null;
        nodeKeyList = null;
        coords = null;
        nodeKeys = new LongPair2[capacity];
        count = 0;
        cursor = null;
        super.seek(capacity);
    }

    @Override
    public void reset() {
        super.reset();
        // Unlike finishPoints(), this also drops the geometry.
        this.geometry = null;
        nodeKeys = null;
        nodeKeyList = null;
        coords = null;
        indexByKey = null;
        cursor = null;
        count = 0;
    }
}
