/*
 * Exposes a LineCellIterator built over a parent topology as the explicit topology of an
 * unstructured line mesh. updateTopology passes on to the iterator's updateEndNode.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public abstract class LineMeshBase2 implements
MiLineMeshUnstructured<MiLineCell, MiLineTopologyExplicitI<MiLineCell>, MiGeometryI> {
    
    public LineCellIterator topology;
    
    public LineMeshBase2(MiTopologyI parent) {
        topology = new LineCellIterator(parent);
    }

    public void updateTopology() {
        topology.updateEndNode();
    }

    @Override
    public MiLineTopologyExplicitI<MiLineCell> getTopology() {
        return topology;
    }
    

}
