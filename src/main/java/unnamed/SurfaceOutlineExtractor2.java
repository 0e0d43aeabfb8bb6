/*
 * Adapts a curvilinear IJ surface mesh to MiOutlineExtractIj by forwarding every override to one
 * LineMeshWrapper, which the constructor creates as a CurvilinearLineExtractor over the mesh. The
 * outline, the stored ranges, the callback and the wrapped data sets all come from that delegate,
 * and the class holds no other state.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class SurfaceOutlineExtractor2<T extends MiTopologyIj, G extends MiGeometryIj> extends MiOutlineExtractIj {
    /**
     * Typed as LineMeshWrapper; the constructor makes its only assignment, a
     * CurvilinearLineExtractor.
     */
    private LineMeshWrapper<T> delegate;
    
    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIj vectors) {
        return delegate.wrapPerCellVec3d(vectors);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterIj cellFilter) {
        // The IJ cell filter goes to the delegate unchanged, while getExtract returns the
        // delegate's mesh without building it.
        return delegate.createFilteredMesh(cellFilter);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIj scalars) {
        return delegate.wrapPerCellScalar(scalars);
    }

    @Override
    public void clearCellRanges() {
        delegate.clearRanges();
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract() {
        return delegate.getMesh();
    }

    @Override
    public void addCellRange(long iMin, long jMin, long iMax, long jMax) {
        // Unlike the hexahedron extractor, the range corners here are longs, passed on in i, j
        // order.
        delegate.addRange(iMin, jMin, iMax, jMax);
    }

    public SurfaceOutlineExtractor2(MiSurfaceMeshCurvilinear<T, G> mesh) {
        delegate = new CurvilinearLineExtractor<>(mesh);
    }
}
