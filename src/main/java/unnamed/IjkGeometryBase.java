package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Geometry with one node per cell of an IJK mesh, indexed by the linear cell index
 * i + j * numCellsI + k * numCellsI * numCellsJ.
 *
 * @param <T> the topology type
 */
public abstract class IjkGeometryBase<T extends MiTopologyIjk> implements MiGeometryI {
    public final IjkIndexer cellIndexer;
    public final int[] ijkBuffer = new int[3];

    public IjkGeometryBase(MiMeshIjk<T> mesh) {
        cellIndexer = new IjkIndexer(mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ());
    }

    @Override
    public String getNodeName(long index) {
        return String.valueOf(index);
    }
}
