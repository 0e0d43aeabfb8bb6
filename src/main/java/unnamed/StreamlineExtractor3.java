/*
 * Adapts a MeshLocator to the unstructured streamline extractor interface. Each override passes
 * its arguments unchanged to delegate and returns the delegate's result. extractStreamlines hands
 * the vector field, cell filter and seed points to updateLocations. getExtract and the scalar and
 * vector extractions return the lists that the delegate produces.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

public class StreamlineExtractor3<Cell extends MiCell,
        Topology extends MiTopologyExplicitI<Cell>,
        Geometry extends MiGeometryI>
        extends MiStreamlineExtractUnstructured {

    /**
     * No constructor sets this public field, so it must be assigned before any method is called,
     * or each call throws NullPointerException.
     */
    public MeshLocator<Cell, Topology, Geometry> delegate;

    @Override
    public void setIntegrationMaxStepNumber(final int maxSteps) {
        this.delegate.setIntegrationMaxStepNumber(maxSteps);
    }

    @Override
    public void setIntegrationDirection(final IntegrationDirection integrationDirection) {
        this.delegate.setIntegrationDirection(integrationDirection);
    }

    @Override
    public void setIntegrationStepLengthFactor(final double factor) {
        this.delegate.setIntegrationStepLengthFactor(factor);
    }

    @Override
    public List<MeXScalardSetI> extractScalarSet(MiScalardSetI scalarSet) {

        // The list comes straight from the delegate; this class neither copies nor filters it.
        return delegate.extractScalarSets(scalarSet);
    }

    @Override
    public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI vec3dSet) {

        return delegate.extractVec3Sets(vec3dSet);
    }

    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract() {
        return delegate.getLines();
    }

    @Override
    public void setMinSpeed(double speed) {
        delegate.setMinSpeed(speed);
    }

    @Override
    public void setMaxLifeTime(double lifetime) {
        delegate.setMaxLifeTime(lifetime);
    }

    @Override
    public void setMaxLength(double length) {
        delegate.setMaxLength(length);
    }

    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>>
    extractStreamlines(MiVec3dSetI vec3dSet, MiCellFilterI cellFilter, double[]... seedPoint) {

        // Each seed point is a double[] coordinate, and the varargs array is passed on as it
        // stands.
        return delegate.updateLocations(vec3dSet, cellFilter, seedPoint);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {

        delegate.setExtractorCallback(callback);
    }
}
