/*
 * Cell extraction on an unstructured mesh that hands every call to the CachedUnstructuredMesh held
 * in the public extractor field. One extractCell overload is limited to a sorted set of cell ids;
 * the other covers every cell the filter accepts. Both pass the crease angle and the filter
 * through. Data sets are wrapped by the same object, and getExtract returns its current surface
 * mesh. Nothing here assigns the field, so it must be set before any call, or every method throws
 * NullPointerException.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;

public abstract class UnstructuredCellExtractor<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends MiCellExtractUnstructured
{

    @Override
    public void setExtractorCallback(MiExtractorCallback client) { extractor.setExtractorCallback(client); }
    
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(SortedSet<Long> cellIds, double creaseAngle,
                    MiCellFilterI filter)
    {
        // The ids arrive as a SortedSet, so they reach the delegate in ascending order with no
        // duplicates.
        return extractor.getSurfaceMeshForCells(cellIds, creaseAngle, filter);
    }
    
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double creaseAngle, MiCellFilterI filter)
    {
        return extractor.getFilteredSurfaceMesh(creaseAngle, filter);
    }
    
    
    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI data) { return extractor.wrapScalarSet(data); }
    
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() { return extractor.getSurfaceMesh(); }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI data) { return extractor.wrapVec3dSet(data); }

    /**
     * Public and not final, so the delegate can be replaced between calls.
     */
    public CachedUnstructuredMesh<Cell, Topology, Geometry> extractor;

}
