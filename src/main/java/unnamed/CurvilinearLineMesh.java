/*
 * Line mesh whose geometry and topology are public mutable fields, a GeometryStore and a
 * CountingTopology, on top of the data sets kept by AbstractDataSets. toString writes the cell
 * count, then each node index with three formatted coordinates, then the superclass text. clear
 * empties the data sets, the coordinates and the topology together, so the three stay consistent.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/** A curvilinear line mesh with arbitrary coordinates.
 *
 */
public class CurvilinearLineMesh extends AbstractDataSets<MeXGeometryI> implements MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> {

    /**
     * Same value as the geometry's size, the number of stored nodes.
     */
    public long getNumGeometryNodes()
    {
        return geometry.getSize();
    }

    @Override
    public MeXGeometryI getGeometry()
    {
        return geometry;
    }

    public GeometryStore geometry = new GeometryStore();

    @Override
    public MeXTopologyI getTopology()
    {
        return topology;
    }

    public CountingTopology topology = new CountingTopology();

    @Override
    public String toString()
    {
        StringBuffer text = new StringBuffer();

        long numCells = getTopology().getNumCells();
        text.append(DataSetRegistry.decode(""));
        text.append(numCells);
        text.append('\n');

        text.append(IndexArrays.decodeText(""));
        long size = getGeometry().getSize();
        // Reads components 0 to 2 of each node's coordinate, so every node must have at least
        // three components.
        for (long node = 0; node < size; ++node) {
            double[] point = getGeometry().getCoord(node);
            text.append(node);
            text.append(DataSetRegistry.decode(""));
            text.append(StringUtils.format(point[0]));
            text.append(IndexArrays.decodeText(""));
            text.append(StringUtils.format(point[1]));
            text.append(DataSetRegistry.decode(""));
            text.append(StringUtils.format(point[2]));
            text.append('\n');
        }

        text.append(super.toString());

        return text.toString();
    }

    @Override
    public void clear()
    {
        // Superclass data sets are cleared first, then the stored nodes, then the topology counter
        // is reset.
        super.clear();
        geometry.clear();
        topology.reset();
    }
}
