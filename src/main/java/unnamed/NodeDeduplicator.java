/*
 * Merges repeated quad corner coordinates into shared node indices while cells are built, then
 * writes the unique points to the geometry. beginFullBuild or reserveCells must run first to
 * create the map, and endBuild flushes and drops it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NodeDeduplicator extends AbstractCellSampler
{

    private HashMap<Vector3d,Integer> keyIndex = null;

    private Vector3d currentKey = null;

    @Override
    public void indexQuadNodes(double[] coords) {
        // Each new coordinate takes the map size as its index, for example 0 to 3 for a first
        // quad; a neighbour sharing two corners reuses those two. The key object stays in the map,
        // so a fresh one is made to avoid altering a stored key.
        assert(coords.length == 12);
        for(int i=0; i < 4; i++)
        {
            int index = i*3;
            currentKey.set(coords[index], coords[index+1],coords[index+2]);
            Integer in = keyIndex.get(currentKey);
            boolean hasKey = (in != null);
            if( ! hasKey)
            {
                int nKeys = keyIndex.size();
                nodeIndices[i] = nKeys;
                keyIndex.put(currentKey, nKeys);
                currentKey = new Vector3d();
            }
            else {
                nodeIndices[i] = in;
            }
        }
    }

    @Override
    public void beginFullBuild(int topologyEstimate) {
        super.beginFullBuild(topologyEstimate);
        keyIndex = new HashMap<Vector3d, Integer>(topologyEstimate);
        currentKey = new Vector3d();
    }

    @Override
    public void clearBuild() {
        super.clearBuild();
        keyIndex = null;
    }
    @Override
    public void reserveCells(int nCells) {
        super.reserveCells(nCells);
        keyIndex = new HashMap<Vector3d, Integer>(nCells);
        currentKey = new Vector3d();
    }

    @Override
    public void endBuild() {
        int numNodes =keyIndex.size();
        geometryData.seek(numNodes);
        // Points are written at their stored indices, so map iteration order does not matter.
        Iterator<Map.Entry<Vector3d, Integer>> it = keyIndex.entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry<Vector3d,Integer> item = it.next();
            currentKey = item.getKey();
            geometryData.setPoint(item.getValue(), currentKey.getX(), currentKey.getY(), currentKey.getZ());
        }
        topologyData.setNodeCount(numNodes);
        keyIndex= null;
        currentKey = null;
        super.endBuild();
    }

}
