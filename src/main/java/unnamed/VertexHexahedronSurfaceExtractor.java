/*
 * Builds an isosurface of a vertex-hexahedron mesh from a scalar field and rebuilds it only when
 * the field, the geometry or the filter has changed. CellFilterTracker detects those changes and
 * is refreshed after each rebuild. HexValueSampler combines the geometry with the field for
 * HexVolumeSurfaceExtractor2, which holds the resulting mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class VertexHexahedronSurfaceExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> 
    extends AbstractExtractor<Topology, DoubleHolder>
{
    public VertexHexahedronSurfaceExtractor(
            MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> volume, 
            ScalarField scalarData)
    {
        super(volume, scalarData);
        updater = new CellFilterTracker(volume.getTopology(), volume.getGeometry());
        engine = new HexVolumeSurfaceExtractor2<Topology, Geometry>(volume);
        // Uses the inherited scalarField set by the superclass constructor, not the scalarData
        // argument directly.
        faceGeometry = new HexValueSampler(volume.getGeometry(), scalarField);
    }

    
    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractSurface(MiCellFilterIjk filter)
    {
        // The field check runs first; when it reports a change, the geometry and filter check is
        // skipped.
        if (updater.isChangedSince(scalarField) || updater.isGeometryOrFilterChanged(filter)) {
            notifyBegin(true, true, false);
            // Node order is set from the geometry's cell layout before extraction so that
            // hexahedron corners are read in storage order.
            HexCell.setNodeOrder(faceGeometry.geometry.getCellStorageLayout());
            engine.extractIsoSurface(scalarField.getValue(), faceGeometry, filter);
            // Refreshed only after extraction, so a later call with the same field, geometry and
            // filter skips the rebuild and returns the held mesh.
            updater.refresh(scalarField, filter);
            notifyEnd(true, true, false);
        }
        return engine.getSurfaceMesh();
    }
    
    private HexValueSampler faceGeometry;
}
