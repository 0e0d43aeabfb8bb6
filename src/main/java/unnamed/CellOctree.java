/*
 * Builds an octree over an axis-aligned box and keeps every cell of every level in flat arrays,
 * where cell p has its children at 8p+1 to 8p+8, so the root is 0. rebuildFrom enlarges the box,
 * sizes the arrays for the root alone and calls the subclass's onBuild, which may deepen the tree
 * with growToLevel and fill cellPayloads; afterwards only cellPayloads is kept. A point maps to a
 * cell through Morton-interleaved quantized coordinates, and findCell climbs from that cell toward
 * the root until it meets a payload. The per-level tables are static and shared by all instances.
 */
package unnamed;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.meshvizxlm.internal.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract class representing a 3D cell octree with hierarchical support.
 */
public abstract class CellOctree
{
	/**
	 * Entry L is 8^L, the number of cells on level L; it is filled by the constructor.
	 */
	private static List<Integer> cellsPerLevel = new ArrayList<Integer>();
	/**
	 * Follows currentLevel, so mortonIndex and findCommonCell resolve points at the tree's present
	 * depth.
	 */
	private Quantizer levelQuantizer;
	/**
	 * Entry L is the number of cells on levels 0 through L (1, 9, 73, …), which is both the array
	 * length for depth L and the first index of level L+1.
	 */
	private static List<Integer> levelOffsets = new ArrayList<Integer>();
	public int maxLevel;
	/**
	 * Integer box per cell in maxLevel units; non-null only from allocateLevel until rebuildFrom
	 * returns.
	 */
	public ShortBoundingBox[] cellBounds = null;
	public boolean enabledFlag;
	/**
	 * A null entry means the cell holds nothing, and findCell falls back to an ancestor.
	 */
	public ResettableCounter[] cellPayloads = null;
	private static final short DEFAULT_NODE_LIMIT = 40;
	public TimeStampTracker meshStamps;
	private static final boolean DEFAULT_FLAG = false;
	/**
	 * New entries start true; like cellBounds, it is dropped once rebuildFrom returns.
	 */
	public boolean[] cellValid = null;
	private static final short DEFAULT_MAX_LEVEL = 6;
	/**
	 * Depth the arrays are sized for; it stays -1 until the first rebuildFrom.
	 */
	public int currentLevel;
	public static final short DIMENSIONS = 3;
	/**
	 * Fixed at maxLevel, so quantizeBounds yields the same 0..2^maxLevel-1 units as cellBounds.
	 */
	private Quantizer boundsQuantizer;
	/**
	 * Child slot to unit offset: bit 0 is x, bit 1 is y and bit 2 is z, the same layout
	 * mortonIndex builds.
	 */
	private static final short[][] CHILD_OFFSETS = {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}, {1, 1, 0}, {0, 0, 1}, {1, 0, 1}, {0, 1, 1}, {1, 1, 1}};
	public int maxNodes;
	private BoundingBox bounds;

	public CellOctree()
	{
		levelQuantizer = new Quantizer();
		boundsQuantizer = new Quantizer();
		bounds = new BoundingBox();
		currentLevel = -1;

		// Depth limit, node limit and flag are read from preferences, with the constants as
		// defaults.
		maxLevel = SoPreferences.getInteger(DataSetRegistry.decode(""), DEFAULT_MAX_LEVEL);
		maxNodes = SoPreferences.getInteger(DataSetRegistry.decode(""), DEFAULT_NODE_LIMIT);
		enabledFlag = SoPreferences.getBoolean(DataSetRegistry.decode(""), DEFAULT_FLAG);
		meshStamps = new TimeStampTracker();
		// Only appends levels not yet present, so instances with a smaller maxLevel reuse the
		// existing entries.
		for (int i = levelOffsets.size(); i <= maxLevel; i++)
		{
			levelOffsets.add(levelOffset(i));
			cellsPerLevel.add(branchingPower(i));
		}
	}

	public static BoundingBox getBounds(CellOctree instance)
	{
		return instance.bounds;
	}

	/** Represents a transformation of coordinates into a discrete domain. */
	private class Quantizer
	{
		private double offsetY;
		private double scaleY;
		private double offsetZ;
		private double scaleZ;
		private double offsetX;
		private double scaleX;
		private int dimensions;
		private int level;

		{
			this.dimensions = DIMENSIONS;
		}

		/**
		 * Reads the octree's box, so bounds must be set first. A value maps to (v - min) * 2^level
		 * / extent; for x from 0 to 10 at level 1 the scale is 0.2, and 7 gives 1.4, which
		 * truncates to 1.
		 */
		public void setLevel(int level)
		{
			this.level = level;
			int divisions = 1 << this.level;
			double minX = getBounds(CellOctree.this).getMinX();
			double minY = getBounds(CellOctree.this).getMinY();
			double minZ = getBounds(CellOctree.this).getMinZ();
			scaleX = divisions / (getBounds(CellOctree.this).getMaxX() - minX);
			offsetX = minX * scaleX;
			scaleY = divisions / (getBounds(CellOctree.this).getMaxY() - minY);
			offsetY = minY * scaleY;
			scaleZ = (this.dimensions == DIMENSIONS) ? divisions / (getBounds(CellOctree.this).getMaxZ() - minZ) : 0;
			offsetZ = minZ * scaleZ;
		}

		public short quantizeX(double value)
		{
			int divisions = 1 << this.level;
			short result = (short) (value * scaleX - offsetX);
			// A value at the max lands on divisions and is clamped to the last cell; values below
			// min clamp to 0.
			if (result >= divisions)
			{
				result = (short) (divisions - 1);
			}
			if (result < 0)
			{
				result = 0;
			}
			return result;
		}

		public short quantizeY(double value)
		{
			int divisions = 1 << this.level;
			short result = (short) (value * scaleY - offsetY);
			if (result >= divisions)
			{
				result = (short) (divisions - 1);
			}
			if (result < 0)
			{
				result = 0;
			}
			return result;
		}

		public short quantizeZ(double value)
		{
			int divisions = 1 << this.level;
			short result = (short) (value * scaleZ - offsetZ);
			if (result >= divisions)
			{
				result = (short) (divisions - 1);
			}
			if (result < 0)
			{
				result = 0;
			}
			return result;
		}

		public int getLevel()
		{
			return this.level;
		}
	}

	/** Converts a 3D coordinate into a quantized index within the octree. */
	private int mortonIndex(double[] coords)
	{
		int level = levelQuantizer.getLevel();
		// Level 0 holds only the root, index 0.
		if (level > 0)
		{
			short x = levelQuantizer.quantizeX(coords[0]);
			short y = levelQuantizer.quantizeY(coords[1]);
			short z = levelQuantizer.quantizeZ(coords[2]);
			int index = 0;
			for (int i = 0; i < level; i++)
			{
				// Takes one bit of each axis per level, lowest first; at level 1, x=1, y=0, z=1
				// gives 1 + 4 = 5.
				index += ((x & 1) + (y & 1) * 2 + (z & 1) * 4) << (i * DIMENSIONS);
				x >>= 1;
				y >>= 1;
				z >>= 1;
			}
			// Skips the cells of coarser levels: the example becomes 5 + 1 = 6, and (6-1)>>3 is
			// the root.
			index += levelOffsets.get(level - 1);
			return index;
		}
		return 0;
	}

	/**
	 * Finds the smallest cell holding both corners of the box; stores its level
	 * in result[0] and its index in result[1].
	 */
	public void findCommonCell(BoundingBox box, int[] result)
	{
		int minCell = mortonIndex(box.getMin());
		int maxCell = mortonIndex(box.getMax());
		int level = levelQuantizer.getLevel();
		// Both indices climb one level per step, so they meet at the root at the latest.
		while (minCell != maxCell)
		{
			minCell = parentIndex(minCell);
			maxCell = parentIndex(maxCell);
			level--;
		}
		result[0] = level;
		result[1] = minCell;
	}

	public int parentIndex(int index)
	{
		// Inverse of firstChildIndex; the root has no parent and yields -1.
		return index > 0 ? (index - 1) >> 3 : -1;
	}

	public int firstChildIndex(int parentIndex)
	{
		return parentIndex * 8 + 1;
	}

	public int cellSizeAtLevel(int level)
	{
		// Edge length in maxLevel units; with maxLevel 6, level 0 spans 64 and level 1 spans 32.
		return 1 << (maxLevel - level);
	}

	private static int levelOffset(int level)
	{
		// Sum (8^(L+1) - 1) / 7 of the cells on levels 0..L, for example 9 at level 1; the int
		// shift keeps this exact only up to L = 9.
		return ((1 << ((level + 1) * DIMENSIONS)) - 1) / ((1 << DIMENSIONS) - 1);
	}

	private static int branchingPower(int level)
	{
		return 1 << (level * DIMENSIONS);
	}

	/**
	 * Child 5 of a root box 0..63 with childSize 32 has offsets (1,0,1), so it spans 32..63 in x,
	 * 0..31 in y and 32..63 in z.
	 */
	public ShortBoundingBox childBoxAt(int childIndex, int childSize, ShortBoundingBox parentBounds)
	{
		short sizeAdjustment = (short) (childSize - 1);
		short xmin = (short) (parentBounds.getMinX() + childSize * CHILD_OFFSETS[childIndex][0]);
		short ymin = (short) (parentBounds.getMinY() + childSize * CHILD_OFFSETS[childIndex][1]);
		short zmin = (short) (parentBounds.getMinZ() + childSize * CHILD_OFFSETS[childIndex][2]);
		short xmax = (short) (xmin + sizeAdjustment);
		short ymax = (short) (ymin + sizeAdjustment);
		short zmax = (short) (zmin + sizeAdjustment);
		return new ShortBoundingBox(xmin, ymin, zmin, xmax, ymax, zmax);
	}

	public ShortBoundingBox quantizeBounds(BoundingBox bb)
	{
		ShortBoundingBox quantizedBox = new ShortBoundingBox();
		short minX = boundsQuantizer.quantizeX(bb.getMinX());
		short minY = boundsQuantizer.quantizeY(bb.getMinY());
		short minZ = boundsQuantizer.quantizeZ(bb.getMinZ());
		short maxX = boundsQuantizer.quantizeX(bb.getMaxX());
		short maxY = boundsQuantizer.quantizeY(bb.getMaxY());
		short maxZ = boundsQuantizer.quantizeZ(bb.getMaxZ());
		quantizedBox.set(minX, minY, minZ, maxX, maxY, maxZ);
		return quantizedBox;
	}

	public void rebuildFrom(BoundingBox newBounds)
	{
		double minX = newBounds.getMinX();
		double minY = newBounds.getMinY();
		double minZ = newBounds.getMinZ();
		double maxX = newBounds.getMaxX();
		double maxY = newBounds.getMaxY();
		double maxZ = newBounds.getMaxZ();

		double halfRangeFactor = 0.505; // Slightly larger than 0.5: the bounds are enlarged by 1%

		// Each half extent is 0.505 of the full extent around the midpoint, so x from 0 to 100
		// becomes -0.5 to 100.5.
		double xHalfRange = halfRangeFactor * (maxX - minX);
		double yHalfRange = halfRangeFactor * (maxY - minY);
		double zHalfRange = halfRangeFactor * (maxZ - minZ);
		double midX = (maxX + minX) / 2.0;
		double midY = (maxY + minY) / 2.0;
		double midZ = (maxZ + minZ) / 2.0;

		bounds.set(midX - xHalfRange, midY - yHalfRange, midZ - zHalfRange, midX + xHalfRange, midY + yHalfRange, midZ + zHalfRange);
		// Must follow bounds.set, because setLevel reads the new box.
		boundsQuantizer.setLevel(maxLevel);

		// Sets currentLevel and the level quantizer to 0 and sizes every array to one cell.
		allocateLevel(0);
		short maxBound = (short) (cellSizeAtLevel(0) - 1);
		cellBounds[0] = new ShortBoundingBox((short) 0, (short) 0, (short) 0, maxBound, maxBound, maxBound);

		// cellValid and cellBounds exist only while this hook runs; the hook may call growToLevel
		// to deepen the tree.
		onBuild();

		// Only cellPayloads remains after the build, for findCell.
		cellValid = null;
		cellBounds = null;
	}

	public abstract void onBuild();

	private void allocateLevel(int level)
	{
		currentLevel = level;
		levelQuantizer.setLevel(currentLevel);
		int offset = levelOffsets.get(currentLevel);
		cellValid = new boolean[offset];
		Arrays.fill(cellValid, true);
		cellPayloads = new ResettableCounter[offset];
		Arrays.fill(cellPayloads, null);
		cellBounds = new ShortBoundingBox[offset];
		Arrays.fill(cellBounds, null);
	}

	public ResettableCounter findCell(double[] coords)
	{
		// Points outside the enlarged box return null without a lookup.
		if (!bounds.containsPoint(coords))
		{
			return null;
		}

		int morton = mortonIndex(coords);
		ResettableCounter result = cellPayloads[morton];
		// Returns the nearest ancestor that has a payload, or null if even the root has none.
		while (result == null)
		{
			morton = parentIndex(morton);
			if (morton == -1)
			{
				return null;
			}
			result = cellPayloads[morton];
		}
		return result;
	}

	/**
	 * Needs the arrays of a running build and a level no higher than maxLevel, because
	 * levelOffsets ends there.
	 */
	public void growToLevel(int level)
	{
		if (currentLevel >= level)
		{
			return; // already at or above the requested level
		}

		currentLevel = level;
		levelQuantizer.setLevel(currentLevel);

		int oldCells = cellValid.length;
		int newCells = levelOffsets.get(currentLevel);

		cellValid = Arrays.copyOf(cellValid, newCells);
		Arrays.fill(cellValid, oldCells, newCells, true); // starts with all cells valid by default

		// Arrays.copyOf pads with null, so existing indices keep their data and the appended finer
		// levels start empty.
		cellPayloads = Arrays.copyOf(cellPayloads, newCells);
		cellBounds = Arrays.copyOf(cellBounds, newCells);
	}

	private int totalPayloadSize()
	{
		int total = 0;
		for (ResettableCounter cell : cellPayloads)
		{
			if (cell != null)
			{
				total += cell.computeCount();
			}
		}
		return total;
	}

	private int countOccupied()
	{
		int filledCount = 0;
		for (ResettableCounter cell : cellPayloads)
		{
			if (cell != null)
			{
				filledCount++;
			}
		}
		return filledCount;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(DataSetRegistry.decode(""));
		sb.append(currentLevel); // current level
		sb.append(DataSetRegistry.decode(""));
		sb.append(DataSetRegistry.decode(""));
		// The cube root of 8^currentLevel gives the cells per axis, for example 4 at level 2.
		sb.append(StringUtils.format(Math.pow(cellsPerLevel.get(currentLevel), 0.3333333333333333)));
		sb.append(DataSetRegistry.decode(""));
		sb.append(DIMENSIONS);
		sb.append(DataSetRegistry.decode(""));
		sb.append(DataSetRegistry.decode(""));
		sb.append(bounds);
		sb.append(DataSetRegistry.decode(""));
		sb.append(DataSetRegistry.decode(""));
		sb.append(countOccupied());
		sb.append(DataSetRegistry.decode(""));
		sb.append(DataSetRegistry.decode(""));
		sb.append(totalPayloadSize());
		sb.append(DataSetRegistry.decode(""));

		int cellID = 0;
		int maxColumns = 8; // max cells per line
		for (int level = 0; level <= currentLevel; level++)
		{
			int currentColumn = 0;
			sb.append(DataSetRegistry.decode(""));
			sb.append(level);
			sb.append(DataSetRegistry.decode(""));
			// cellID is not reset, so each level prints only its own range, ending at
			// levelOffsets.get(level).
			for (; cellID < levelOffsets.get(level); cellID++)
			{
				currentColumn++;
				sb.append(cellID);
				sb.append(DataSetRegistry.decode(""));
				if (cellPayloads[cellID] == null)
				{
					sb.append(DataSetRegistry.decode(""));
				}
				else
				{
					sb.append(cellPayloads[cellID]);
				}
				sb.append(DataSetRegistry.decode(""));
				// Rows end after maxColumns cells, and the column count then restarts.
				if (currentColumn < maxColumns)
				{
					sb.append(DataSetRegistry.decode(""));
				}
				else
				{
					sb.append(DataSetRegistry.decode(""));
					currentColumn = 0;
				}
			}
			if (level < currentLevel)
			{
				sb.append(DataSetRegistry.decode(""));
			}
			else
			{
				// On the last level, this removes the final character appended by the loop.
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return sb.toString();
	}
}
