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
	
	public static final int facetKeysA[] = { 3, 5, 4, 0, 2, 1 } ;
	
	public static final int[] facetTableA = { 5, 4, 3, 2, 1, 0, 6, 8, 7 } ;

	public static final int facetKeysB[] = { 1, 2, 0, 4, 5, 3 } ;
	
	public void markNeighbor(int neighbor)
	{ remap( neighbor, facetKeysB, facetTableB) ; }
	
	public static final int[] facetTableB = { 1, 2, 0, 4, 5, 3, 7, 8, 6 } ;
	
	public static final int[] nextFacetTable = { 0, 1, 2, 3, 4, 5, 0, 1, 2 } ;
	public static final int[] oppositeFacetTable = { 1, 2, 0, 4, 5, 3, 3, 4, 5 } ;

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
