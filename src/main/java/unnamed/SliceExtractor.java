package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Slice extraction on hexahedron IJK volume meshes; use create() to get an instance.
 */
public abstract class SliceExtractor extends ExtractorBase {
    /**
     * Extracts vector values on the extracted mesh.
     * @param data The vector values of the input volume mesh
     * @param filter A cell filter of the input volume mesh
     * @return The extracted vector values
     */
    public abstract TimeStampedGeometryCache extractVectors(MiVec3dSetI data, MiCellFilterIjk filter);

    /**
     * Creates an extractor on an {@link MiVolumeMeshHexahedronIjk}.
     * @param mesh The volume mesh
     * @param <T> The type of the mesh's topology
     * @param <G> The type of the mesh's geometry
     * @return An extractor on the given mesh
     */
    public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> SliceExtractor create(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        // Every mesh gets the same implementation, so callers should depend only on the
        // SliceExtractor API.
        return new HexVolumeExtractor2<>(mesh);
    }
}
