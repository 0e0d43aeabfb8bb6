/*
 * Extracts an isosurface from per-cell scalar data on a hexahedral IJK volume mesh, with the base
 * class visiting cells and calling processCell for each one. extractCellData is the entry point:
 * it re-extracts only when the cached state in scratch reports a new iso level, data set, geometry
 * or filter, and otherwise returns the same isoSurface object as before.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexVolumeSurfaceExtractor2<InputTopology extends MiTopologyIjk, InputGeometry extends MiGeometryHexahedronIjk>
        extends IsoSurfaceExtractorBase<InputTopology, DoubleHolder>{


    @Override
    public StorageLayoutIJK getStorageLayout() {
        return volumeMesh.getGeometry().getStorageLayout();
    }


    public HexVolumeSurfaceExtractor2(MiVolumeMeshVertexHexahedronIjk<InputTopology, InputGeometry> sourceVolume) {
        super(sourceVolume);
        isoSurface = new IsoSurfaceMesh<>(new IsoCellClipper());
        scratch = new CachedCellFilter(sourceVolume.getTopology(), sourceVolume.getGeometry());
        volumeMesh = sourceVolume;
        cellStorage = new HexCell();
    }

    @Override
    public void processCell(int[] cellIndexIJK, int[] neighbourIndices, double[] corners, double isoLevel) {
        cellStorage.loadCell(volumeMesh.getGeometry(), cellIndexIJK);
        cellStorage.setTimeStamp((cellIndexIJK[0] + cellIndexIJK[1]*numCellsI + cellIndexIJK[2]*planeCellCount) );
        isoSurface.addContours(neighbourIndices, cellStorage, corners, isoLevel);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> extractCellData(double isoLevel, MiScalardSetIjk dataSet, MiCellFilterIjk filter){
        DataBinding binding = dataSet.getBinding();

        if(binding == DataBinding.PER_CELL){
            if (scratch.needsUpdate(isoLevel, dataSet) || scratch.isGeometryOrFilterChanged(filter)) {
                notifyBegin(true, true, false);

                // The node order is static on HexCell, so it is set before extraction loads any
                // cell.
                HexCell.setNodeOrder(volumeMesh.getGeometry().getCellStorageLayout());
                CellScalarDataSource dataSource = new CellScalarDataSource(dataSet, mesh.getTopology());
                extractIsoSurface(isoLevel, dataSource, filter);
                // Recording the inputs after extraction is what makes a repeat call with unchanged
                // inputs skip the work and return the cached surface.
                scratch.update(isoLevel, dataSet, filter);

                notifyEnd(true, true, false);
            }

            return isoSurface;
        }

        // Any binding other than PER_CELL is rejected.
        throw new UnsupportedOperationException(ArrayFactory.transformString(""));

    }

    private MiVolumeMeshVertexHexahedronIjk<InputTopology, InputGeometry> volumeMesh;
    private HexCell cellStorage;

}
