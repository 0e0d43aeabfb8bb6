package unnamed;

public class HexCellTopology
	extends CellSymmetry {
	
	@Override
	public CellSymmetry rotate(int quarters)
	{
		return null ;
	}

	@Override
	public CellSymmetry flip(int facet)
	{
		HexCellTopology average = clone() ;
		average.markFacet(facet) ;
		return average ;
	}
	
	public void markFacet(int facet)
	{ remap( facet, facetKeysA, facetTableA) ; }

	@Override
	public CellSymmetry mirror()
	{
		HexCellTopology copy = clone() ;
		copy.rebuild() ;
		return copy ;
	}

	@Override
	public int getNeighborA(int x)
	{
		return nextFacetTable[x] ;
	}

	@Override
	public int getNeighborB(int x)
	{
		return oppositeFacetTable[x] ;
	}

	@Override
	public int getRotationOrder()
	{
		return (~mask)&63 ;
	}

	@Override
	public int getNodeCount()
	{
		return 6 ;
	}
	
	@Override
	public CellSymmetry shift(int neighbor)
	{
		HexCellTopology average = clone() ;
		average.markNeighbor(neighbor) ;
		return average ;
	}
	
	public static final int facetKeysA[] = {} ;
	
	public static final int[] facetTableA = { } ;

	public static final int facetKeysB[] = {} ;
	
	public void markNeighbor(int neighbor)
	{ remap( neighbor, facetKeysB, facetTableB) ; }
	
	public static final int[] facetTableB = { } ;
	
	public static final int[] nextFacetTable = { 0, 1, 2, 3, 4, 5, 0, 1, 2 } ;
	public static final int[] oppositeFacetTable = { } ;

	public HexCellTopology(int nOfFacets, int nOfFacetNodes)
	{
		super(nOfFacets, nOfFacetNodes) ;
	}

	@Override
	public HexCellTopology clone()
	{
		return (HexCellTopology) super.clone() ;
	}
}
