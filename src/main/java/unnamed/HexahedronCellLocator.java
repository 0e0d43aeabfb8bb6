package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexahedronCellLocator<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
        extends AbstractIjkCellLocator<T> {

    private HexahedronCellProvider cellLookup;
    private MiVolumeMeshHexahedronIjk<T, G> volumeMesh;

    public HexahedronCellLocator(MiVolumeMeshHexahedronIjk<T, G> volumeMesh) {
        super(volumeMesh);
        this.volumeMesh = volumeMesh;
        // This must be assigned before rebuildIfChanged below, which calls refresh on it.
        cellContainment = new IjkVolumeMesh<>(volumeMesh, enabledFlag);
        cellLookup = null;
        rebuildIfChanged();
    }

    @Override
    public void rebuildIfChanged() {

        // All rebuild work is skipped unless the topology or geometry time stamp differs from the
        // last recorded pair; the first call always differs, because the tracker starts at -1.
        if (meshStamps.isChanged(volumeMesh.getTopology(), volumeMesh.getGeometry())) {
            cellLookup = new HexahedronCellProvider(volumeMesh.getTopology());
            cellContainment.refresh();
            BoundingBox bounds = MeshPoints.collectHexIjkPoints(volumeMesh);
            rebuildFrom(bounds);
            // The stamps are recorded last, so if a step above throws, the next call attempts the
            // whole rebuild again.
            meshStamps.update(volumeMesh.getTopology(), volumeMesh.getGeometry());
        }
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return volumeMesh.getTopology().getStorageLayout();
    }

    @Override
    public boolean isInCell(int i, int j, int k, double[] point, double[] weights) {

        // This uses the lookup built by the most recent rebuild, so the indices must lie within
        // that topology's grid.
        MiVolumeCell cell = cellLookup.getCell(i, j, k);

        return cell.isPointInsideCell(volumeMesh.getGeometry(), point, weights);
    }
}
