/*
 * Implements the library's unstructured outline extractor by forwarding every overridden call to
 * one VolumeLineMesh built from the input volume mesh. The outline, the data-set extraction, the
 * cell ranges and the callback therefore all act on that one object's state. extractOutline hands
 * the cell filter to the builder's facet collection, and getExtract returns the builder's current
 * lines. The scalar and vector calls map input sets through the same builder.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class OutlineExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends MiOutlineExtractUnstructured {
    /**
     * Assigned only in the constructor, so anything the builder keeps from one call is still there
     * for the next.
     */
    private VolumeLineMesh<Cell, Topology, Geometry> delegate;

    public OutlineExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        this.delegate = new VolumeLineMesh<Cell, Topology, Geometry>(mesh);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterI cellFilter) {
        return delegate.collectFacets(cellFilter);
    }

    @Override
    public void clearCellRanges() {
        // Only forwards the clear to the builder; an outline that was already extracted is not
        // recomputed here.
        delegate.clearRanges();
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract() {
        return delegate.getLines();
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI input_set) {
        return delegate.extractScalars(input_set);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI input_set) {
        return delegate.extractVectors(input_set);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    @Override
    public void addCellRange(long begin_cell, long end_cell) {
        // The begin and end cell ids pass through unchanged.
        delegate.addRange(begin_cell, end_cell);
    }
}
