/*
 * Forwards geometry extraction for vertex-hexahedron IJK meshes to a VertexHexAdapter built from
 * the mesh in the constructor. Cell ranges added and cleared here are held by that adapter, which
 * also receives the filter in extractGeometry, so range calls made before extraction reach it.
 * Scalar and vector IJK sets are wrapped by the adapter.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class VertexHexahedronExtractor<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends ExtractorBase
{

    public VertexHexahedronExtractor(MiVolumeMeshVertexHexahedronIjk<T, G> mesh)
    {
        // The only place the adapter is created; every other method depends on it and never checks
        // for null.
        vertexExtractor = new VertexHexAdapter<T, G>(mesh);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback client)
    {
        vertexExtractor.setExtractorCallback(client);
    }
    
    @Override
    public MiVec3dSetI extractVec3Set(MiVec3dSetIjk data)
    {
        return vertexExtractor.wrapVectorSet(data);
    }

    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax)
    {
        // Passes the bounds in the order iMin, jMin, kMin, iMax, jMax, kMax, the same order the
        // adapter receives them.
        vertexExtractor.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public MiScalardSetI extractScalarSet(MiScalardSetIjk data)
    {
        return vertexExtractor.wrapScalarSet(data);
    }

    @Override
    public void clearCellRanges()
    {
        vertexExtractor.clear();
    }

    @Override
    public TimeStampedGeometryCache extractGeometry(MiVec3dSetIjk vec3Set, MiCellFilterIjk filter)
    {
        // Returns the adapter's TimeStampedGeometryCache unchanged, so its time stamp comes from
        // the adapter.
        return vertexExtractor.extractGeometry(vec3Set, filter);
    }

    private VertexHexAdapter<T, G> vertexExtractor;

}
