/*
 * Adapts the MiSkinExtractHexahedronIjk interface to a HexVolumeSurfaceMesh built from the input
 * volume mesh. Each override forwards its arguments to that one helper. Cell ranges added or
 * cleared here, the selection passed to extractSkin and the callback therefore all act on the same
 * helper, and getExtract and the data-set methods read from it as well.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class SkinExtractorIjk<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI>
    extends MiSkinExtractHexahedronIjk
{
    private HexVolumeSurfaceMesh<Topology, Geometry> surfaceExtractor;

    @Override
    public void clearCellRanges()
    {
        this.surfaceExtractor.clear();
    }

    public SkinExtractorIjk(MiVolumeMeshHexahedronIjk<Topology, Geometry> volumeMesh)
    {
        this.surfaceExtractor = new HexVolumeSurfaceMesh<Topology, Geometry>(volumeMesh);
    }

    /**
     * IJK-indexed fields go through the helper's per-cell extraction. The flat I-indexed overloads
     * below use its convert methods instead.
     */
    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk field)
    {
        return this.surfaceExtractor.extractVec3PerCell(field);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk field)
    {
        return this.surfaceExtractor.extractScalarPerCell(field);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback)
    {
        this.surfaceExtractor.setExtractorCallback(callback);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract()
    {
        return surfaceExtractor.getSurfaceMesh();
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI field)
    {
        return surfaceExtractor.convertVec3dSet(field);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI field)
    {
        return surfaceExtractor.convertScalarSet(field);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(
        MiCellFilterIjk selection
    )
    {
        // The selection filter is passed unchanged to buildSurfaceAll. Ranges added through
        // addCellRange are held by the same helper.
        return surfaceExtractor.buildSurfaceAll(selection);
    }

    @Override
    public void addCellRange(int iBegin, int jBegin, int kBegin, int iEnd, int jEnd, int kEnd)
    {
        // Arguments are forwarded in order: begin i, j, k, then end i, j, k.
        surfaceExtractor.addRange(iBegin, jBegin, kBegin, iEnd, jEnd, kEnd);
    }
}
