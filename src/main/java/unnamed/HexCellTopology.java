/*
 * Describes a six-node cell whose nine edges, per the edge tables, form two triangles (0-2 and
 * 3-5) linked by edges 0-3, 1-4 and 2-5. Symmetric variants are made by copying the cell and
 * remapping it through fixed node and edge permutation tables.
 */
package unnamed;

public class HexCellTopology
	extends CellSymmetry {
	
	@Override
	public CellSymmetry rotate(int quarters)
	{
		return null ;
	}

	@Override
	public CellSymmetry flip(int steps)
	{
		// flip, mirror and shift each work on a clone, so this instance is left unchanged.
		HexCellTopology copy = clone() ;
		copy.applyFlip(steps) ;
		return copy ;
	}
	
	public void applyFlip(int steps)
	{ remap( steps, flippedNodes, flippedEdges) ; }

	@Override
	public CellSymmetry mirror()
	{
		HexCellTopology copy = clone() ;
		copy.rebuild() ;
		return copy ;
	}

	@Override
	public int getEdgeFirstNode(int x)
	{
		return edgeFirstNodes[x] ;
	}

	@Override
	public int getEdgeSecondNode(int x)
	{
		return edgeSecondNodes[x] ;
	}

	@Override
	public int getRotationOrder()
	{
		// Complements the low six bits of mask. For example, mask 5 (binary 000101) gives 58.
		return (~mask)&63 ;
	}

	@Override
	public int getNodeCount()
	{
		return 6 ;
	}
	
	@Override
	public CellSymmetry shift(int steps)
	{
		HexCellTopology copy = clone() ;
		copy.applyShift(steps) ;
		return copy ;
	}
	
	public static final int flippedNodes[] = { 3, 5, 4, 0, 2, 1 } ;
	
	public static final int[] flippedEdges = { 5, 4, 3, 2, 1, 0, 6, 8, 7 } ;

	/**
	 * Cycles each triangle by one place, 0→1→2→0 and 3→4→5→3. shiftedEdges cycles the edges the
	 * same way.
	 */
	public static final int shiftedNodes[] = { 1, 2, 0, 4, 5, 3 } ;
	
	public void applyShift(int steps)
	{ remap( steps, shiftedNodes, shiftedEdges) ; }
	
	public static final int[] shiftedEdges = { 1, 2, 0, 4, 5, 3, 7, 8, 6 } ;
	
	public static final int[] edgeFirstNodes = { 0, 1, 2, 3, 4, 5, 0, 1, 2 } ;
	public static final int[] edgeSecondNodes = { 1, 2, 0, 4, 5, 3, 3, 4, 5 } ;

	public HexCellTopology(int type, int nodeMask)
	{
		super(type, nodeMask) ;
	}

	@Override
	public HexCellTopology clone()
	{
		return (HexCellTopology) super.clone() ;
	}
}
