/*
 * Implements the library's IJK streamline extractor interface by forwarding every call to a single
 * StreamlineTracer built from the mesh. The integration settings (direction, step length factor,
 * maximum step count, maximum length, minimum speed and maximum lifetime) go to the tracer, and so
 * do cell range edits and the callback. extractStreamlines passes the vector field, filter and
 * seed points to the tracer. getExtract returns the tracer's lines as a list. The scalar and
 * vector extracts also return lists of data sets produced by the tracer rather than a single set.
 * This class holds only the tracer reference, which is set once in the constructor and never
 * reassigned.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

public class StreamlineExtractor2<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends MiStreamlineExtractIjk {
    private StreamlineTracer<Topology, Geometry> streamliner;

    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        streamliner.addCellRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetIjk vectors) {
        return streamliner.extractVectors(vectors);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        streamliner.setExtractorCallback(callback);
    }

    @Override
    public void clearCellRanges() {
        streamliner.clearCellRanges();
    }

    @Override
    public void setIntegrationStepLengthFactor(double factor) {
        // Forwarded as given; no range check is made here.
        streamliner.setIntegrationStepLengthFactor(factor);
    }

    public StreamlineExtractor2(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
        // The single tracer that receives every later call.
        streamliner = new StreamlineTracer<>(mesh);
    }

    @Override
    public void setIntegrationMaxStepNumber(int maxStepNumber) {
        // Forwarded as given; no range check is made here.
        streamliner.setIntegrationMaxStepNumber(maxStepNumber);
    }

    @Override
    public void setMaxLength(double maxLength) {
        streamliner.setMaxLength(maxLength);
    }

    @Override
    public void setMinSpeed(double minSpeed) {
        streamliner.setMinSpeed(minSpeed);
    }

    @Override
    public void setIntegrationDirection(IntegrationDirection direction) {
        streamliner.setIntegrationDirection(direction);
    }

    @Override
    public void setMaxLifeTime(double maxLifeTime) {
        streamliner.setMaxLifeTime(maxLifeTime);
    }

    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract() {
        return streamliner.getLines();
    }

    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetIjk vectors, MiCellFilterIjk cellFilter, double[]... startPoints) {
        return streamliner.extractStreamlines(vectors, cellFilter, startPoints);
    }

    @Override
    public List<MeXScalardSetI> extractScalarSet(MiScalardSetIjk scalars) {
        // Returns the tracer's list of scalar sets as is.
        return streamliner.extractScalars(scalars);
    }
}
