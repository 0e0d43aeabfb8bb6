/*
 * Surface mesh extractor for vertex hexahedron IJK meshes. The superclass receives the mesh and
 * its geometry, and builder is then set to a HexVolumeExtractor for the same mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public   class VolumeExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends SurfaceMeshExtractor<Topology> {
    public VolumeExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
        super(mesh, mesh.getGeometry());
        this.builder = new HexVolumeExtractor<>(mesh);
    }
}
