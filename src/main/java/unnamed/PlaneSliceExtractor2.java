/*
 * Implements the library's hexahedron IJK plane-slice interface on top of a HexSurfaceExtractor.
 * The slicer is built with a DirectionField that extractSlice updates before each slice.
 * extractSlice writes the plane's normal and distance into that field and only then asks the
 * slicer for extractSurface. Range edits, the callback and data-set queries are forwarded to the
 * slicer. IJK data sets go to its cell-based methods, while the linearly indexed scalar and vector
 * overloads go to its node-based ones.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class PlaneSliceExtractor2<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends  MiGeometryI>  extends MiPlaneSliceExtractHexahedronIjk {
    private   DirectionField cache;
    private  HexSurfaceExtractor<Topology, Geometry> slicer;

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectors) {
        return slicer.extractVectors(vectors);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI scalars) {
        return slicer.extractNodeScalarSet(scalars);
    }

    /**
     * The same DirectionField instance is both kept here and handed to the slicer's constructor.
     */
    public PlaneSliceExtractor2(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
        cache = new DirectionField();
        slicer = new HexSurfaceExtractor<>(mesh, cache);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI vectors) {
        return slicer.extractNodeVec3Set(vectors);
    }

    @Override
    public void clearCellRanges() {
        slicer.clear();
    }

    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        slicer.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return slicer.getExtract();
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
        return slicer.extractScalars(scalars);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d normal, double distance, MiCellFilterIjk cellFilter) {
        // A changed distance resets the field before the new plane is stored. If the distance
        // matches the last one, for example a second slice at 2.0 with a different normal, reset
        // is skipped and only setDirection runs.
        if(cache.value != distance){
            cache.reset();
        }

        cache.setDirection(normal, distance);
        // Runs after setDirection, so the slicer is called with the field already holding this
        // plane.
        return slicer.extractSurface(cellFilter);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        slicer.setExtractorCallback(callback);
    }
}
