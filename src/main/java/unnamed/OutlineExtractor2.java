/*
 * Outline extractor for hexahedron IJK meshes that forwards every operation to one
 * HexLineExtractor built from the mesh. Cell ranges are added to or cleared on that delegate.
 * extractOutline builds a line mesh for a cell filter, and getExtract asks the delegate for its
 * line mesh. IJK data sets go straight to the delegate's cell-based methods. Indexed data sets
 * must be bound per node.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class OutlineExtractor2<Topology extends MiHexahedronTopologyExplicitIjk,Geometry extends MiGeometryI>
        extends MiOutlineExtractHexahedronIjk {
    private HexLineExtractor<Topology,Geometry> extractor;
    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterIjk cellFilter) {
        return extractor.buildMesh(cellFilter);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk cellSet) {
        // IJK sets go straight to the cell-based method with no binding check, unlike the indexed
        // overload below.
        return extractor.extractCellScalarSet(cellSet);
    }

    @Override
    public void addCellRange(int iCellStart, int jCellStart, int kCellStart, int iCellEnd, int jCellEnd, int kCellEnd) {
        extractor.addRange(iCellStart,jCellStart,kCellStart,iCellEnd,jCellEnd,kCellEnd);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI nodeSet) {
        // Only per-node bindings are accepted for indexed sets; any other binding throws
        // UnsupportedOperationException instead of returning a set.
        if (nodeSet.getBinding()== DataBinding.PER_NODE) {
            return extractor.extractNodeScalarSet(nodeSet);
        } else {
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
        }
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback extractorCallback) {
        // The callback is handed to the delegate rather than kept in this class.
        extractor.setExtractorCallback(extractorCallback);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract() {
        return extractor.getLineMesh();
    }

    @Override
    public void clearCellRanges() {
        // Range state lives only in the delegate, so clearing it there is all this needs.
        extractor.clear();
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk cellSet) {
        return extractor.extractCellVec3Set(cellSet);
    }

    public OutlineExtractor2(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh)
    {
        this.extractor = new HexLineExtractor<Topology,Geometry>(mesh);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI nodeSet) {
        // Same rule as the scalar overload: only per-node vector sets are accepted.
        if (nodeSet.getBinding()== DataBinding.PER_NODE) {
            return extractor.extractNodeVec3Set(nodeSet);
        } else {
            throw new UnsupportedOperationException(DataSetRegistry.decode(""));
        }

    }
}
