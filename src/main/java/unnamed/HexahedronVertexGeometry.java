/*
 * Extends the cell grid with a bounds visitor that computes each hexahedron's axis-aligned box
 * from its eight corner coordinates. It reports the storage layout of the vertex mesh's geometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexahedronVertexGeometry
	<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
	extends CellValueGrid<T>
{
	
	private MiVolumeMeshVertexHexahedronIjk<T, G>
	vertexMesh ;
	
	@Override
	public StorageLayoutIJK getStorageLayout()
	{ return vertexMesh.getGeometry().getStorageLayout() ; }

	public static MiVolumeMeshVertexHexahedronIjk meshOf(
			HexahedronVertexGeometry grid )
	{
		return grid.vertexMesh ;
	}
	
	public HexahedronVertexGeometry(
			MiVolumeMeshVertexHexahedronIjk<T,G> mesh, boolean multithreadSafe )
	{
		super(mesh,multithreadSafe) ;
		vertexMesh = mesh ;
		boundsVisitor = new CellVisitor()
		{
			// Holds 8 corners times 3 coordinates as x, y, z triples. The same buffer is reused on
			// every visit.
			private double[] coords = new double[24] ;
			@Override
			public void visit(int i, int j, int k, BoundingBox bBox)
			{
				HexahedronVertexGeometry.meshOf(HexahedronVertexGeometry.this).
					getGeometry()
					.getCellCoords(i, j, k, coords);
				// Starts from corner 0 and widens the box with corners 1 to 7. For example, corner
				// 3's x is at index 9 and its z at index 11.
				double xMin=coords[0] ;
				double yMin=coords[1] ;
				double zMin=coords[2] ;
				double xMax=coords[0] ;
				double yMax=coords[1] ;
				double zMax=coords[2] ;
				for( int i1 = 1; i1<8; ++i1 ) {
					int index = i1*3 ;
					if( xMin>coords[index])
						xMin=coords[index] ;
					if( xMax<coords[index])
						xMax=coords[index] ;
					++index ;
					if( yMin>coords[index])
						yMin=coords[index] ;
					if( yMax<coords[index])
						yMax=coords[index] ;
					++index ;
					if( zMin>coords[index])
						zMin=coords[index] ;
					if( zMax<coords[index])
						zMax=coords[index] ;
				}
				bBox.set(xMin, yMin, zMin, xMax, yMax, zMax);
			}
		} ;

	}
	
}
