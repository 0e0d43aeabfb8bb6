/*
 * Extracts a spherical slice from a vertex-hexahedron IJK mesh by handing all work to one
 * VertexHexahedronSurfaceExtractor, which is built around a shared PointDistance. extractSlice
 * writes the sphere's center and radius into that shared object before asking the cell extractor
 * for the surface. The extractor therefore evaluates cells against the current sphere. Cell
 * ranges, callbacks, clearing, and scalar and vector extraction are passed to the cell extractor
 * unchanged.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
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

public  class SphereSliceExtractor2<Topology extends MiTopologyIjk,Geometry extends MiGeometryHexahedronIjk>
    extends MiSphereSliceExtractIjk {

    private VertexHexahedronSurfaceExtractor<Topology,Geometry> cellExtractor;
    /**
     * The constructor hands this same instance to the cell extractor, so changes made in
     * extractSlice reach it without another call.
     */
    private PointDistance sphere=new PointDistance();

         public SphereSliceExtractor2(MiVolumeMeshVertexHexahedronIjk<Topology,Geometry> mesh) {
           cellExtractor=new VertexHexahedronSurfaceExtractor<Topology,Geometry>(mesh,sphere);
         }

        @Override
        public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalars) {
            return cellExtractor.extractScalars(scalars);
        }

        @Override
        public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
            cellExtractor.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
        }

        @Override
        public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec) {
          return cellExtractor.extractVectors(vec);
        }

        @Override
        public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
        getExtract() {
            return cellExtractor.getExtract();
        }

        @Override
        public void clearCellRanges() {
            cellExtractor.clear();
        }

        @Override
        public void setExtractorCallback(MiExtractorCallback cb) {
            cellExtractor.setExtractorCallback(cb);
        }


    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d center, double radius, MiCellFilterIjk filter) {
        // The PointDistance is reset only when the radius differs from its stored value. A call
        // with the same radius and a new center skips the reset and only updates the point and
        // value.
        if (sphere.value!=radius)
            sphere.reset();
        sphere.setPointAndValue(center, radius);

        return this.cellExtractor.extractSurface(filter);

    }


}
