/*
 * Wraps an unstructured surface mesh for MeshLocator and gives it a SurfaceCellLocator.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class UnstructuredSurfaceMesh<Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
    extends MeshLocator<Cell, Topology, Geometry>
{
    public UnstructuredSurfaceMesh(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh)
    {
        super(mesh);
        // This is set after super(mesh) returns, so it replaces any locator the base constructor
        // assigned.
        this.locator = new SurfaceCellLocator<Cell, Topology, Geometry>(mesh);
    }
}
