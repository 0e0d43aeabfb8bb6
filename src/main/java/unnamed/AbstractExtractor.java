/*
 * Base for surface extractors over an IJK mesh that pass cell ranges, the progress callback and
 * per-cell data mapping on to an engine. Range edits (addRange, clear) go to the engine first,
 * then call onRangesChanged, which invalidates the updater tracker. Subclasses build the surface
 * in extractSurface, and getExtract returns the engine's surface mesh. The constructor stores only
 * the mesh and scalar field, so engine and updater must be set before any of these methods runs.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class AbstractExtractor<Topology extends MiTopologyIjk, Edge extends DoubleProperty> extends CellRangeSelection<Topology> {
    public ScalarField scalarField;
    public CellFilterTracker updater;
    public IsoSurfaceExtractorBase<Topology, Edge> engine;


    public MeXVec3dSetI extractVectors(MiVec3dSetIjk vectors) {
        return this.engine.cellVec3dSet(vectors);
    }


    @Override
    public void clear() {
        this.engine.clear();
        // Runs after the engine call so that the tracker is invalidated once the ranges have
        // actually been cleared.
        this.onRangesChanged();
    }

    public abstract  MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(MiCellFilterIjk cellFilter);



    @Override
    public void addRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        this.engine.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
        // Same order as clear: the engine gets the range first, then the tracker is invalidated.
        this.onRangesChanged();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        super.setExtractorCallback(callback);
        // Both the superclass and the engine receive the same callback object.
        engine.setExtractorCallback(callback);
    }

    @Override
    public void onRangesChanged() {
        this.updater.invalidate();
    }

    /**
     * Leaves engine and updater unset.
     */
    public AbstractExtractor(MiMeshIjk<Topology> mesh, ScalarField field) {
        super(mesh);
        this.scalarField = field;
    }

    public MeXScalardSetI extractScalars(MiScalardSetIjk scalars) {
        return this.engine.cellScalarSet(scalars);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return this.engine.getSurfaceMesh();
    }
}
