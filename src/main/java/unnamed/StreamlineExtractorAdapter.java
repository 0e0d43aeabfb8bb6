/*
 * Adapts the library's hexahedral IJK streamline extractor interface onto a HexVolumeMesh built
 * from the given mesh. Each override forwards straight to that delegate, and the adapter itself
 * keeps no other field, so settings, cell ranges, callback and extracted lines all live in the
 * delegate. Inputs typed per IJK index or per plain index select different delegate methods, noted
 * where they diverge.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

public class StreamlineExtractorAdapter<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
        extends MiStreamlineExtractHexahedronIjk {
    private HexVolumeMesh<T, G> delegate;

    /**
     * Vectors typed MiVec3dSetIjk go to extractLines, while the MiVec3dSetI overload below goes to
     * extractLinesFromNodes.
     */
    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(
            MiVec3dSetIjk vectors, MiCellFilterIjk cellFilter, double[]... seeds) {
        return delegate.extractLines(vectors, cellFilter, seeds);
    }

    /**
     * Direction, step length factor, step count, lifetime, length and minimum speed are all held
     * only by the delegate.
     */
    @Override
    public void setIntegrationDirection(IntegrationDirection direction) {
        delegate.setIntegrationDirection(direction);
    }

    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(
            MiVec3dSetI vectors, MiCellFilterIjk cellFilter, double[]... seeds) {
        return delegate.extractLinesFromNodes(vectors, cellFilter, seeds);
    }

    /**
     * MiVec3dSetI inputs map to getVectorDataSets, while the MiVec3dSetIjk overload uses
     * extractVectors. Scalars split the same way between getScalarDataSets and extractScalars.
     */
    @Override
    public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI vectors) {
        return delegate.getVectorDataSets(vectors);
    }

    @Override
    public List<MeXScalardSetI> extractScalarSet(MiScalardSetI scalars) {
        return delegate.getScalarDataSets(scalars);
    }

    @Override
    public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetIjk vectors) {
        return delegate.extractVectors(vectors);
    }

    @Override
    public void setMaxLifeTime(double seconds) {
        delegate.setMaxLifeTime(seconds);
    }

    /**
     * The delegate is created once here and never reassigned, so every setting applies to the same
     * HexVolumeMesh.
     */
    public StreamlineExtractorAdapter(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        delegate = new HexVolumeMesh<T, G>(mesh);
    }

    @Override
    public void setIntegrationStepLengthFactor(double factor) {
        delegate.setIntegrationStepLengthFactor(factor);
    }

    @Override
    public void clearCellRanges() {
        delegate.clearCellRanges();
    }

    /**
     * Returns the delegate's getLines result; no copy is made here.
     */
    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract() {
        return delegate.getLines();
    }

    @Override
    public void setMaxLength(double length) {
        delegate.setMaxLength(length);
    }

    /**
     * Bounds are passed in the order iMin, jMin, kMin, then iMax, jMax, kMax; clearCellRanges
     * forwards the reset.
     */
    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        delegate.addCellRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public void setIntegrationMaxStepNumber(int maxSteps) {
        delegate.setIntegrationMaxStepNumber(maxSteps);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    @Override
    public List<MeXScalardSetI> extractScalarSet(MiScalardSetIjk scalars) {
        return delegate.extractScalars(scalars);
    }

    @Override
    public void setMinSpeed(double speed) {
        delegate.setMinSpeed(speed);
    }
}
