/*
 * Binds a hexahedron IJK volume to the inherited extractor: the storage layout comes from the
 * volume's topology, the geometry comes from the volume itself, and each createIterator call
 * builds a HexahedronCoordinates over it.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

// adapts a hexahedron IJK mesh for the extractors
public class HexVolumeDataMapper<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends AbstractIjkMeshExtractor<T> {
    private final MiVolumeMeshHexahedronIjk<T, G> volume;

    public HexVolumeDataMapper(MiVolumeMeshHexahedronIjk<T, G> volume) {
        super(volume);
        this.volume = volume;
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return volume.getTopology().getStorageLayout();
    }

    @Override
    public MiGeometry getGeometry() {
        return volume.getGeometry();
    }

    @Override
    public IjkGeometryBase<T> createIterator() {
        // Each call builds a new iterator, so callers do not share its state.
        return new HexahedronCoordinates<T, G>(volume);
    }

    // the cells and geometry do not depend on the vector set
    public TimeStampedGeometryCache extractVectors(MiVec3dSetI vectors, MiCellFilterIjk filter) {
        return extractGeometry(null, filter);
    }
}
