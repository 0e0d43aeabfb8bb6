package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/** Locates cells of an IJK hexahedron volume mesh with vertex geometry.
 */
public class HexahedronIjkVertexMesh<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends CellLocator<T> {



    public HexahedronIjkVertexMesh(MiVolumeMeshVertexHexahedronIjk<T, G> mesh)
    {
        super(mesh);
        cellFinder = new VolumeMeshProcessor< T, G >(mesh);
    }

    
}
