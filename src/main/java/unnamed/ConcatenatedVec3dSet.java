/*
 * Joins several vector sets into one index space. For example, with parts ending at 10 and 25,
 * index 12 reads part two at local index 2.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class ConcatenatedVec3dSet
	<V extends MiVec3dSetI>
	extends ScalarSetComposite<V>
	implements MiVec3dSetI
{
	
	@Override
	public double[] get(long index) {
		long offset=0 ;
		for( var ss:parts ) {
			if( index<ss.end)
				return ss.set.get(index-offset) ;
			offset = ss.end ;
		}
		throw new IndexOutOfBoundsException() ;
	}

}
