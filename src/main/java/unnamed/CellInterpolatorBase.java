package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Cursor effectively scanning through cells of an IJK mesh.
 * 
 * <p>
 * <img src="./doc-files/CellInterpolatorBase-1.png">
 * </p>
 * <p>
 * This class has two main purposes: Managing the search for a given input
 * point. And managing scalar and Vec3 values of the cell that the search has
 * stopped at (or across if you wish).
 * </p>
 * <p>
 * <img src="./doc-files/CellInterpolatorBase-2.png">
 */
public class CellInterpolatorBase<InputTopology extends MiTopologyIjk> extends
		CellRangeSelection<InputTopology> {

	/**
	 * Object in charge of finding the cell containing a given point.
	 * <p>
	 * Subclasses should set its value if they want the findCell(...) method to
	 * be used.
	 */
    public AbstractIjkCellLocator<InputTopology> cellFinder = null;

	/**
	 * Buffer passed to cellFinder when testing or searching a cell.
	 */
	public double[] sample = null;

	/**
	 * variable holding the three ijk coordinates of the current cell. When it
	 * holds {-1;-1;-1}, means the cell is not inside the search range.
	 */
	public final int[] cellIndex = new int[] { -1, -1, -1 };



	/**
	 * @param mesh
	 *            a configured input mesh
	 */
    public CellInterpolatorBase(MiMeshIjk<InputTopology> mesh) {
		super(mesh);
		
	}

	/**
	 * generic pull function
	 * 
	 * @param dataSet
	 *            view on the data set to read
	 * @return value of the current cell
	 */
	public<DataT,DataSet extends MiDataSetIjk> DataT readAt(IjkDataView<DataT,DataSet> dataSet) {
		return dataSet.valueAt(cellIndex[0], cellIndex[1], cellIndex[2]);
		
	}
	/**
	 * finds a cell intersecting a point.
	 * 
	 * The starting cell {cellIdI, cellIdJ, cellIdK} is tested first; if it is
	 * not usable or does not contain the point,
	 * {@link #locateNear(double[], MiCellFilterIjk)} is called.
	 * 
	 * @param point
	 *            coordinates of the locating point
	 * @param cellIdI
	 *            search starting point: position of a previously identified
	 *            cell. Choose 0 if you have no idea.
	 * @return true is the point has been found in a cell
	 */
	public boolean locate(double[] point, int cellIdI, int cellIdJ, int cellIdK, MiCellFilterIjk cellFilter) {
		boolean startInside = true; // is the cell at startPosition inside the
									// search range

		if (cellIdI == -1 || cellIdJ == -1 || cellIdK ==-1) {
			startInside = false;
		} else if (mesh.getTopology().hasDeadCells()
				&& mesh.getTopology().isDead(cellIdI, cellIdJ, cellIdK))
			startInside = false;

		else if (cellFilter != null && !cellFilter.acceptCell(cellIdI, cellIdJ, cellIdK))
			startInside = false;

		else if(!ranges.isEmpty() && ! ranges.get(0).contains(cellIdI, cellIdJ, cellIdK)) {
			// only the first range is checked
			startInside = false;
		}
		if (startInside && cellFinder.isInCell(cellIdI, cellIdJ, cellIdK, point, sample)) {
			cellIndex[0] = cellIdI;
			cellIndex[1] = cellIdJ;
			cellIndex[2] = cellIdK;
			return true;
		}

		else
			return locateNear(point, cellFilter);
	}

	/**
	 * coordinates of the found cell, i.e. coordinates from the input data set
	 * 
	 * @return the ijk coordinates, holding -1 values if no cell has been found
	 */
	public int[] getCellIndex() {
		return cellIndex;
	}

	@Override
	public String toString() {
		return cellFinder.toString();
	}

	public boolean hasCell() {
		return cellIndex[0] != -1 && cellIndex[1] != -1 && cellIndex[2] != -1;

	}
	/*******************************************************************************************************
	 * Pull values from data sets
	 */

	/**
	 * pull from a potentially calculated Scalar DataSet
	 * 
	 * @param scalar
	 *            must be a {@link DataBinding#PER_CELL} field
	 * @return current cell value, or 0 if no cell has been found
	 */
	public double getScalar(MiScalardSetIjk scalar) {
		if (scalar.getBinding() == DataBinding.PER_CELL) {
			if (hasCell())
				return scalar.get(cellIndex[0], cellIndex[1], cellIndex[2]);
			return 0;
		}

		else
			throw new UnsupportedOperationException(SlotTable.decodeString(""));

	}

	/**
	 * pull from a potentially calculated Vec3 DataSet
	 * 
	 * @param vec
	 *            must be a {@link DataBinding#PER_CELL} field
	 * @return current cell vec3 value, or null if no cell has been found
	 */
	public double[] getVec3(MiVec3dSetIjk vec) {
		if (vec.getBinding() == DataBinding.PER_CELL) {
			if (hasCell())
				return vec.get(cellIndex[0], cellIndex[1], cellIndex[2]);
			return null;
		}

		else
			throw new UnsupportedOperationException(DataSetRegistry.decode(""));

	}
	
	// /////////////////////////////////////////////////////////////////////////
	// initialization & event callbacks
	@Override
	public void onRangesChanged() {
		
	}


	/**
	 * Searches the cell containing the point, restricted to the first range
	 * if there is one.
	 * 
	 * @return false if the cell has not been found
	 */
	public boolean locateNear(double[] point, MiCellFilterIjk filter) {
		if (ranges.isEmpty())
			return cellFinder.findCell(point, filter, sample,
					cellIndex);
		
		FilteredCellFilter subfilter = new FilteredCellFilter(filter,ranges.get(0));
		return cellFinder.findCell(point, subfilter, sample, cellIndex);
	}



}
