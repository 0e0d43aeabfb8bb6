/*
 * Adapts a hexahedron IJK volume mesh to the MiCellExtractIjk interface by forwarding every
 * override to a single HexDelegate created in the constructor. The class keeps no state of its
 * own. Ranges added with addCellRange, the callback and every extraction request all reach that
 * one delegate. The returned meshes and data sets are whatever the delegate returns.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexCellExtractor<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends MiCellExtractIjk {
    private HexDelegate<T, G> delegate;

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(int[] ijk, double factor, MiCellFilterIjk cellFilter) {
        // This overload passes an ijk cell index on to extractCellSelection; the overload without
        // one goes to extractByValue.
        return delegate.extractCellSelection(ijk, factor, cellFilter);
    }

    @Override
    public void clearCellRanges() {
        delegate.clear();
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectors) {
        // Vectors and scalars each go to a separate per-cell delegate method, which takes the IJK
        // data set as is.
        return delegate.extractPerCellVectors(vectors);
    }

    public HexCellExtractor(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        delegate = new HexDelegate<T, G>(mesh);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
        return delegate.extractPerCellScalars(scalars);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterIjk cellFilter) {
        return delegate.extractByValue(factor, cellFilter);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        // Returns the delegate's mesh without calling any extraction method.
        return delegate.getExtractedMesh();
    }

    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        // The int bounds pass through unchecked, in the same i, j, k order.
        delegate.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }
}
