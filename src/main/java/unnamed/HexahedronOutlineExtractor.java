/*
 * Extracts the outline of a vertex-hexahedron IJK mesh as a line mesh by delegating to a
 * BoundaryEdgeExtractor created in the constructor. extractOutline builds the mesh for the given
 * cell filter. Cell ranges, the callback and the extracted mesh pass straight through. Scalar and
 * vector sets are accepted only when bound per cell, and any other binding throws
 * UnsupportedOperationException.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class HexahedronOutlineExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk>
        extends MiOutlineExtractIjk {

    /**
     * Only the constructor assigns this field, and every override calls it.
     */
    private AbstractCellExtractor<Topology> impl;

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
    extractOutline(MiCellFilterIjk cellFilter) {

        return impl.buildMesh(cellFilter);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet) {

        // Any binding other than PER_CELL reaches the throw, so nothing is extracted for it.
        if(scalarSet.getBinding() == DataBinding.PER_CELL)
            return impl.extractCellScalarSet(scalarSet);
        else
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
    }

    @Override
    public void addCellRange(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
        impl.addRange(minI, minJ, minK, maxI, maxJ, maxK);
    }

    public HexahedronOutlineExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> volumeMesh) {

        // BoundaryEdgeExtractor supplies both the mesh building and the per-cell data extraction
        // used by the methods above.
        impl = new BoundaryEdgeExtractor<>(volumeMesh);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract() {
        return impl.getLineMesh();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        impl.setExtractorCallback(callback);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3dSetIjk) {

        // This has no else branch, but it behaves like extractScalarSet: anything not bound per
        // cell falls through to the throw.
        if(vec3dSetIjk.getBinding() == DataBinding.PER_CELL)
            return impl.extractCellVec3Set(vec3dSetIjk);
        throw new UnsupportedOperationException(DataSetRegistry.decode(""));
    }

    @Override
    public void clearCellRanges() {
        impl.clear();
    }
}
