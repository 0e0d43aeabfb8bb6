/*
 * Volume mesh base that holds an indexed geometry and an explicit volume-cell topology. Both are
 * public and stay null until the caller assigns them.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public abstract class AbstractVolumeMesh implements MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI>, RefreshableMesh<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> {
    public IndexedGeometry geometry;
    public VolumeCellTopology topology;

    public AbstractVolumeMesh() {
        super();
        geometry = null;
        topology = null;
    }

    @Override
    public MiGeometryI getGeometry() {
        return geometry;
    }

    @Override
    public void refresh() {
        // topology is dereferenced without a check, so it must be assigned before refresh. The
        // geometry, when present, then receives the topology's cell counts along I, J and K.
        topology.resetIndexMap();
        if (geometry != null)
            geometry.setIjk(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
    }

    @Override
    public MiVolumeTopologyExplicitI<MiVolumeCell> getTopology() {
        return topology;
    }
}
