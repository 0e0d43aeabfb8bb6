/*
 * Connects a vertex-hexahedron IJK volume to the shared IJK extractor base. Storage layout and
 * geometry come straight from the volume's geometry, and each createIterator call returns a new
 * VertexCoordMesh over the same volume.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

// adapts a vertex hexahedron IJK mesh for the extractors
public class VertexHexAdapter<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends AbstractIjkMeshExtractor<T> {
    private final MiVolumeMeshVertexHexahedronIjk<T,G> volume;
    @Override
    public StorageLayoutIJK getStorageLayout() {
        return volume.getGeometry().getStorageLayout();
    }


    @Override
    public MiGeometry getGeometry() {
        return volume.getGeometry();
    }

    @Override
    public IjkGeometryBase<T> createIterator() {
        // A new iterator is built on each call, so separate callers never share iteration state.
        return new VertexCoordMesh<T, G>(volume);
    }
    public VertexHexAdapter(MiVolumeMeshVertexHexahedronIjk<T,G> volume)
    {
        super(volume);
        this.volume=volume;




    }
}
