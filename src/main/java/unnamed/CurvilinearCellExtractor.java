/*
 * Adapts the MiCellExtractIj interface to a CurvilinearExtractorImpl built from the curvilinear
 * surface mesh. Every override passes its arguments unchanged to the matching delegate method and
 * returns its result, so cell ranges, the callback and the extracted mesh all live in the
 * delegate.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Extracts cells from a curvilinear mesh using topology and geometry information.
 *
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public class CurvilinearCellExtractor<T extends MiTopologyIj, G extends MiGeometryIj> extends MiCellExtractIj {
    /**
     * Assigned only in the constructor, so every call reaches the same delegate and sees the
     * ranges added before it.
     */
    private CurvilinearExtractorImpl<T, G> delegate;

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIj vec3dSetIj) {
        return delegate.createVectorSet(vec3dSetIj);
    }

    @Override
    public void clearCellRanges() {
        delegate.clearRanges();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return delegate.getSurfaceMesh();
    }

    /**
     * Ranges accumulate in the delegate until clearCellRanges is called; the arguments arrive in
     * the order i-min, j-min, i-max, j-max.
     */
    @Override
    public void addCellRange(long iMin, long jMin, long iMax, long jMax) {
        delegate.addRange(iMin, jMin, iMax, jMax);
    }

    /**
     * Extracts from the whole mesh, with factor and filter passed through unchanged.
     */
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterIj cellFilterj) {
        return delegate.extractSurfaceMesh(factor, cellFilterj);
    }

    /**
     * Same as the other extractCell overload, but restricted to the given cell indices.
     */
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(long[] cellIndex, double factor, MiCellFilterIj cellFilterj) {
        return delegate.extractFromCells(cellIndex, factor, cellFilterj);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIj scalarSetIj) {
        return delegate.createScalarSet(scalarSetIj);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback cb) {
        delegate.setExtractorCallback(cb);
    }

    public CurvilinearCellExtractor(MiSurfaceMeshCurvilinear<T, G> mesh) {
        delegate = new CurvilinearExtractorImpl<>(mesh);
    }
}
