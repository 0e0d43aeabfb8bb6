/*
 * Builds a quad surface mesh from hexahedral cells, each cell giving six quad faces over its own
 * eight nodes, with no sharing of nodes between cells. There are two modes: beginBuild buffers
 * coordinates and node ids in lists filled by addCellToBuffer, while beginFullBuild preallocates
 * storage that extractCell writes straight into. endBuild turns the buffers into the node id array
 * and geometry, then sets the node count. fillData then maps source values onto output nodes or
 * faces.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;

public  class HexahedronCellBuilder extends SurfaceMeshBase {
    public void addCellToBuffer(HexCell2 cell, MiGeometryI geometry, double factor){
        // The cell's time stamp is the input cell id stored with each of its six faces.
        long id = cell.getTimeStamp();

        for (short face = 0 ; face <6 ; face++){
            short[] faceIndices = cell.getFaceIndices(face);
            // Face corner indices are local (0 to 7), so nodeBase shifts them to this cell's block
            // of eight output nodes.
            topologyData.appendCellNodes(id,nodeBase + faceIndices[0], nodeBase +faceIndices[1], nodeBase +faceIndices[2], nodeBase +faceIndices[3]);
        }
        cell.interpolateCorners(geometry, factor, tmpCoords);
        for (int node =0; node <8; node++){
            int tmpIndex = node * 3;
            coordBuffer.add(tmpCoords[tmpIndex]);
            coordBuffer.add(tmpCoords[tmpIndex +1]);
            coordBuffer.add(tmpCoords[tmpIndex +2]);
            nodeIdBuffer.add(cell.getNode(node));
        }
        // Each cell owns eight fresh nodes; after three cells nodeBase is 24.
        nodeBase += 8;
    }

    public void writeCell(HexCell2 cell, int cellI, MiGeometryI geometry, double factor){
        cell.interpolateCorners(geometry, factor, tmpCoords);
        int tmpIndex =0;
        // Writes only coordinates into the preallocated block of eight points for cell cellI,
        // leaving the topology untouched.
        int baseI = cellI * 8;
        for (int i = 0; i < 24; ){
            geometryData.setPoint(baseI + tmpIndex, tmpCoords[i], tmpCoords[i+1], tmpCoords[i+2]);
            i+=3;
            tmpIndex++;
        }
    }

    @Override
    public <DataT, DataSet extends MiDataSetI> void fillData(DataSource<DataT, DataSet> src, IndexedDataSet<DataT> dst){
        if (src.getBinding() == DataBinding.PER_NODE){
            // With no build done yet nodeIds is null, which is treated as zero nodes.
            long numNodes = nodeIds==null ? 0 : nodeIds.length;
            dst.ensureSize(numNodes);
            for (int node =0 ; node< numNodes; node++){
                long outsideNodeID = nodeIds[node];
                // nodeIds maps each output node back to its source node, so a node copies the
                // value of the node it came from.
                dst.setValue(node, src.getValue(outsideNodeID));
            }
        } else {
            long numOutCells = topologyData.getNumCells();
            dst.ensureSize(numOutCells);
            for (long i = 0; i< numOutCells; i++){
                // Each output face takes the value of the input cell it was extracted from.
                long inCellID = topologyData.getInputCellIdI(i);
                dst.setValue(i, src.getValue(inCellID));
            }
        }
    }

    public void extractCell(HexCell2 cell, MiGeometryI geometry, double factor){
        long id = cell.getTimeStamp();

        for (short face = 0 ; face <6 ; face++){
            short[] faceIndices = cell.getFaceIndices(face);
            topologyData.appendCellNodes(id,nodeBase + faceIndices[0], nodeBase +faceIndices[1], nodeBase +faceIndices[2], nodeBase +faceIndices[3]);
        }

        cell.interpolateCorners(geometry, factor, tmpCoords);
        for (int nodeI =0; nodeI<8;nodeI++){
            int tmpIndex = nodeI * 3;
            geometryData.setPoint(nodeBase+nodeI, tmpCoords[tmpIndex], tmpCoords[tmpIndex +1], tmpCoords[tmpIndex +2]);
            nodeIds[nodeBase +nodeI] = cell.getNode(nodeI);
        }
        nodeBase +=8;
    }

    public HexahedronCellBuilder() {
        super();
        // -1 marks that no build is in progress; both begin methods reset it to 0.
        nodeBase = -1;
    }

    @Override
    public  void beginFullBuild(int numCells){
        // numCells counts output quads, six per hexahedron: 60 faces give 10 cells and 80 nodes.
        // Integer division drops a remainder.
        int numNodes = (numCells/6) * 8;
        super.beginFullBuild(numCells);
        geometryData.seek(numNodes);
        // Nulling the buffers makes endBuild skip the conversion, since this mode writes directly.
        coordBuffer = null;
        nodeIdBuffer = null;

        // extractCell writes the node ids directly into this array
        nodeIds = new long[numNodes];
        nodeBase =0;
    }
    @Override
    public  void endBuild(){
        if (nodeIdBuffer != null){
            //covert from array list to simple array
            nodeIds = new long[nodeIdBuffer.size()];
            for (int node =0; node< nodeIds.length; node++){
                nodeIds[node] = nodeIdBuffer.get(node);
            }
            nodeIdBuffer = null;
        }
        if (coordBuffer != null){
            //copy stored coords into the coordinate data
            int numCoords = coordBuffer.size() / 3 ;
            // Coordinates are stored flat, three per node, so the buffer length divided by 3 is
            // the node count.
            geometryData.seek(numCoords);
            for (int coord =0 ; coord < numCoords; coord++){
                int tmpIndex = coord * 3;
                geometryData.appendCoords(coordBuffer.get(tmpIndex), coordBuffer.get(tmpIndex+1), coordBuffer.get(tmpIndex+2));
            }
            coordBuffer = null;
        }
        topologyData.setNodeCount(nodeIds.length);
        nodeBase = -1;
    }



    @Override
    public void beginBuild(int numCells){
        super.beginBuild(numCells);
        int numNodes = (numCells/6) * 8;
        coordBuffer = new ArrayList<>(numNodes*3);
        nodeIdBuffer = new ArrayList<>(numNodes);
        nodeBase = 0;
    }


    @Override
    public void reset(){
        super.reset();
        nodeIds = null;
        coordBuffer = null;
        nodeIdBuffer= null;
        nodeBase = -1;
    }

    /**
     * Scratch space for the eight interpolated corners, as x, y, z triples.
     */
    private final double[] tmpCoords = new double[8 * 3];

    private long[] nodeIds = null;

    private ArrayList<Double> coordBuffer = null;
    private ArrayList<Long> nodeIdBuffer = null;

    private int nodeBase ;
}
