package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

/**
 * Encapsulates caching of data dependent on a given MiTopology, MiGeometry, and MiCellFilter. This object
 * is not thread safe.
 */
public class TimeStampCache {
	private long topologyStamp;
	private long geometryStamp;
	private long filterStamp;
	private MiTopology topology;
	private MiGeometry geometry;



	/**
	 *  Create a cache for storing data dependent on the passed MiTopology, MiGeometry, and MiCellFilter.
	 *  Note that you can feed a null cell filter to store/check based only on the topology and geometry.
	 */
	public TimeStampCache(MiTopology topology, MiGeometry geometry) {
		this.topology = topology;
		this.geometry = geometry;
		this.topologyStamp = -1;
		this.geometryStamp = -1;
		this.filterStamp = -1;
	}
	
   /**
    * Return true if the topology has changed, or a filter was in use at the last snapshot.
    * Equivalent to isTopologyOrFilterChanged(null).
    */
	public boolean isChanged() {
		
		return isTopologyOrFilterChanged(null);
	}
   
   /**
    * Return true if the topology, geometry, or filter used in this cache has changed since
    * the last snapshot() or snapshotWithoutFilter() call.
    * @param filter
    */
	public boolean isGeometryOrFilterChanged(MiCellFilter filter) {
		
		final long filterStamp2 = filter == null ? -1 : filter.getTimeStamp();
		return topology.getTimeStamp() != topologyStamp || 
			   geometry.getTimeStamp() != geometryStamp ||
			   filterStamp2 != filterStamp;	
	}

   /**
    * Return true if the topology or filter used in this cache has changed since the last snapshot()
    * or snapshotWithoutFilter() call.
    * @param filter
    */
	public boolean isTopologyOrFilterChanged(MiCellFilter filter) {
		final long filterStamp2 = filter == null ? -1 : filter.getTimeStamp();
		return topology.getTimeStamp() != topologyStamp || 
			   filterStamp2 != filterStamp;
	}

	/**
	 * Save the current time stamps for the MiTopology, MiGeometry, and MiCellFilter passed in at
	 * construction. Where there is no filter, use snapshotWithoutFilter(). 
	 */
	public void snapshot(MiCellFilter filter) {
		topologyStamp = topology.getTimeStamp();
		geometryStamp = geometry.getTimeStamp();
		filterStamp = filter == null ? -1 : filter.getTimeStamp();
	}
	
	/**
	 * Force cache to invalidate.
	 */
	public void invalidate() {
		topologyStamp = -1;
	}	
	
   /**
    * Return true if the geometry has changed since the last snapshot call.
    */
   public boolean isGeometryChanged() {
	   return geometry.getTimeStamp() != geometryStamp;
   }
   
   /**
    *  Return true if the topology or geometry has changed, or a filter was in use at the last
    *  snapshot. Equivalent to isGeometryOrFilterChanged(null).
    */
   public boolean checkGeometryOrFilter() {
	   return isGeometryOrFilterChanged(null);
   }
	
   /**
    * Decode the passed string by XOR-ing its characters from the end, alternating between two masks.
    * @param s a String
    */
	public static String scrambledToString(Object s) {
		
	    int mask1 = 2^5;
	    char ch1 = (char)(mask1<<4 ^ 1 );
	    
	    
	    
	    char[] b = new char[((String)(s=s)).length()];
	    
	    
	    
	    int x = 3;

	    
	    char ch2 = 3^5;
	    int mask2 = 2^5;
	    char ch3 = (char)(mask2<<4 ^ ch2<<1);
	    
	    int i = b.length-1;
	    
	    while (i >=0 ) {
	       b[i]=(char)(((String)s).charAt(i--)^x);
	       if (i<0)
	    	   break;
	       b[i]=(char)(((String)s).charAt(i--)^ch3);
	       
	    }

	    return new String(b);
	}

	/**
	 * Convenience signature for usages where there is no filter in play (for example, 
	 * data that does not depend on the filter). Equivalent to snapshot(null).
	 */
	public void snapshotWithoutFilter()
	{
		snapshot(null);
	}	
}
