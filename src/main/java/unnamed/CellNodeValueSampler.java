/*
 * Samples a scalar set at the nodes of one hexahedral cell addressed by its i, j, k indices. It
 * writes one value per node into the caller's results array, in the order the topology returns the
 * node ids.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class CellNodeValueSampler implements ValueTransfer {
	
		private MiScalardSetI values;
		private MiHexahedronTopologyExplicitIjk topology;
		private long[] nodeIds;
		
		public CellNodeValueSampler(MiHexahedronTopologyExplicitIjk topology, MiScalardSetI values) {
			this.topology = topology;
	
			this.values = values;
			
			// Left null until the first transfer; from then on it holds the array the topology
			// returned last, which is passed back on the next call.
			this.nodeIds = null;
		}

		@Override
		public void transfer(int[] ijk, double[] results) {
			// use IJK cell accessors
			nodeIds = topology.getCellNodeIndices(ijk[0], ijk[1], ijk[2], nodeIds);

			// results.length decides how many node values are read, so it must not exceed the
			// number of ids the topology returns.
			for (int i = 0; i < results.length; i++) {
				results[i] = values.get(nodeIds[i]);
			}			
		}
	}
