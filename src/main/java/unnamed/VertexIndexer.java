/*
 * Merges duplicate 3D points into consecutive indices and then writes out the unique points. seek
 * must come first to create the map and the scratch vector. indexPoints or indexCoords then fill
 * the caller's index arrays: a new point gets the next index (the current map size), and a
 * repeated point gets its earlier index. finishPoints sizes the base output to the unique count,
 * stores each point at its index and releases the map. For points A, B, A the indices are 0, 1, 0,
 * and two points are written.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class VertexIndexer
    extends AbstractMeshOperation
{
    private HashMap<Vector3d, Integer> indexMap;
    private Vector3d current;

    public VertexIndexer()
    {
        this.indexMap = null;
        this.current = null;
    }

    @Override
    public void reset()
    {
        super.reset();
        indexMap = null;
        current = null;
    }

    public void indexPoints(int[] indices, Vector3d... coords)
    {
        final int numInputs = coords.length;
        for (int j = 0; j < numInputs; ++j) {
            Vector3d point = coords[j];
            // The caller's Vector3d becomes a map key, so changing it afterwards would stop it
            // from being found.
            Integer index = indexMap.get(point);
            boolean found = (index != null);
            if (!found) {
                index = indexMap.size();
                indices[j] = index;
                indexMap.put(point, index);
            } else {
                indices[j] = index;
            }
        }
    }

    public void indexCoords(double[] coords, int[] indices)
    {
        // Reads x, y, z triples. Values left over past a multiple of three are ignored.
        final int numInputs = coords.length / 3;
        int prog = 0;
        for (int j = 0; j < numInputs; ++j) {
            current.set(coords[prog++], coords[prog++], coords[prog++]);
            Integer index = indexMap.get(current);
            boolean found = (index != null);
            if (!found) {
                index = indexMap.size();
                indices[j] = index;
                indexMap.put(current, index);
                // The stored key is the scratch vector itself, so a fresh one is needed before the
                // next set call overwrites it.
                current = new Vector3d();
            } else {
                indices[j] = index;
            }
        }
    }

    @Override
    public void seek(int reservedSpace)
    {
        indexMap = new HashMap<Vector3d, Integer>(reservedSpace);
        current = new Vector3d();
    }

    @Override
    public void finishPoints()
    {
        final int numOutputs = indexMap.size();
        // This calls the base seek, not this override, which would replace the map before it is
        // read.
        super.seek(numOutputs);
        if (numOutputs > 0) {
            for (Map.Entry<Vector3d, Integer> entry : indexMap.entrySet()) {
                current = entry.getKey();
                setPoint(entry.getValue(), current.getX(), current.getY(), current.getZ());
            }
        }
        indexMap = null;
        current = null;
    }
}
