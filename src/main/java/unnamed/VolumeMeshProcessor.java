/*
 * Cell locator for vertex hexahedron IJK meshes. The constructor creates a coordinate extractor
 * and a containment helper, then builds the locator at once. Later calls to rebuildIfChanged
 * rebuild only when the topology or geometry stamps differ from those recorded at the last build.
 * isInCell loads one cell's corner coordinates and tests the point against them, passing
 * localPoint along.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class VolumeMeshProcessor<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends AbstractIjkCellLocator<T>  {
    private MiVolumeMeshVertexHexahedronIjk<T,G> volume;
    private HexCellCoordsExtractor storage;


    @Override
    public StorageLayoutIJK getStorageLayout() {
        return volume.getGeometry().getStorageLayout();
    }

    // Rebuilds the locator only when topology or geometry changed since the last build
    @Override
    public void rebuildIfChanged() {
        if(!meshStamps.isChanged(volume.getTopology(), volume.getGeometry())) {
            return;
        }
        // The node order is set from the geometry's cell layout before the containment helper is
        // refreshed and points are gathered.
        HexCellCoordsExtractor.setNodeOrder(volume.getGeometry().getCellStorageLayout());
        cellContainment.refresh();
        BoundingBox bounds = MeshPoints.collectVertexHexPoints(volume);
        rebuildFrom(bounds);
        // Stamps are recorded only after the rebuild finishes, so if an earlier step throws, the
        // next call tries again.
        meshStamps.update(volume.getTopology(), volume.getGeometry());
    }

    public VolumeMeshProcessor(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        super(mesh);
        this.volume = mesh;
        this.storage = new HexCellCoordsExtractor();
        // cellContainment has to exist before rebuildIfChanged, which refreshes it.
        cellContainment = new HexahedronVertexGeometry<>(this.volume, this.enabledFlag);
        rebuildIfChanged();
    }

    @Override
    public boolean isInCell(int i, int j, int k, double[] globalPoint, double[] localPoint) {
        storage.loadCell(volume.getGeometry(),i,j,k);
        return storage.containsPoint(globalPoint,localPoint);
    }
}
