/*
 * Flat-index offsets of a grid cell's six neighbours for each storage layout, plus a per-layout
 * table of three axis indices.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public class NeighborOffsets {

	/**
	 * Computes the flat index offsets of the six neighbours
	 * of a cell for the given storage layout.
	 */
	public static int[] neighborOffsets(int I, int J, int K, StorageLayoutIJK major) {
		int[] result = new int[6];
		
		switch(major) {
			case IJK:
				result[0] = -1;
				result[1] = 1;				
				result[2] = -K*J;
				result[3] = -result[2];				
				result[4] = -K;
				result[5] = K;
				break;
			case IKJ:
				result[0] = -J;
				result[1] = J;				
				result[2] = -K*J;
				result[3] = -result[2];
				result[4] = -1;
				result[5] = 1;
				break;
			case JKI:
				result[0] = -I;
				result[1] = I;
				result[2] = -1;
				result[3] = 1;
				result[4] = -I*K;
				result[5] = -result[4];
				break;
			case JIK:
				result[0] = -1;
				result[1] = 1;				
				result[2] = -K;
				result[3] = K;
				result[4] = -I*K;
				result[5] = -result[4];
				break;
			case KIJ:
				result[0] = -I*J;
				result[1] = -result[0];
				result[2] = -J;
				result[3] = J;
				result[4] = -1;
				result[5] = 1;
				break;
			default:
				result[0] = -I*J;
				result[1] = -result[0];
				result[2] = -1;
				result[3] = 1;
				result[4] = -I;
				result[5] = I;
				break;
		}
		
		return result;
	}
	
	
	public static int[] offsetsFor(StorageLayoutIJK layout) {
		// Returns the table's own row for the layout's ordinal, not a copy.
		return OFFSET_TABLE[layout.ordinal()];
	}
	
	private static final int OFFSET_TABLE[][] = new int[][] {
		{ 0, 1, 2 }, { 0, 2, 1 }, { 1, 2, 0 }, { 1, 0, 2 }, { 2, 1, 0 }, { 2, 0, 1 }, { 2, 1, 0 }
	};
}
