/*
 * Averages per-cell scalars onto the nodes of a hexahedron IJK mesh: each live cell's value is
 * added to its eight nodes, and each node's sum is divided by how many cells touched it.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

// Per node values of an IJK hexahedron mesh made from per cell values
public class CellScalarFactory {

	/** Gives each node the mean of the values of the live cells holding it. */
	public static MiScalardSetI createCellScalars(MiVolumeMeshHexahedronIjk<?, ?> mesh, MiScalardSetIjk scalars) {
		MiHexahedronTopologyExplicitIjk topology = mesh.getTopology();
		int end = (int) topology.getEndNodeId();
		// Both arrays are indexed by node id and sized by the end id, so every node index the
		// topology returns must be below it.
		double[] sums = new double[end];
		int[] counts = new int[end];
		// Starts as null and is passed back on each getCellNodeIndices call, with the returned
		// array used for the next cell.
		long[] nodes = null;
		boolean dead = topology.hasDeadCells();
		for (int k = 0; k < topology.getNumCellsK(); ++k)
			for (int j = 0; j < topology.getNumCellsJ(); ++j)
				for (int i = 0; i < topology.getNumCellsI(); ++i) {
					if (dead && topology.isDead(i, j, k))
						continue;
					double value = scalars.get(i, j, k);
					nodes = topology.getCellNodeIndices(i, j, k, nodes);
					for (int n = 0; n < 8; ++n) {
						sums[(int) nodes[n]] += value;
						++counts[(int) nodes[n]];
					}
				}
		ScalarDataSetImpl result = new ScalarDataSetImpl(scalars.getName(), DataBinding.PER_NODE, end);
		for (int n = 0; n < end; ++n)
			result.setValue(n, counts[n] == 0 ? 0 : sums[n] / counts[n]);
		return result;
	}
}
