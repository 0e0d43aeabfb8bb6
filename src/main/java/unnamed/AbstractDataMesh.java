/*
 * Keeps a mesh's named scalar and vector data sets in two registries keyed by name and binding. A
 * set is created on first request, so later requests with the same name and binding return the
 * same object. The class serves as its own topology, so getTopology returns this. clearSets
 * refreshes both registries. toString prints the inherited text, then the scalar sets and the
 * vector sets, each group led by its count and each set by its index.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXMeshIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

public abstract class AbstractDataMesh extends
		AbstractTopology implements MeXMeshIj<MeXTopologyIj>, MeXTopologyIj {

	public DataSetRegistry<VecMinMaxDataSet, double[]> vectorSets;
	/**
	 * The scalar registry is built here and the vector registry in the constructor, so both are
	 * non-null once construction finishes.
	 */
	public DataSetRegistry<DoubleScalarSet, Double> scalarSets = new DataSetRegistry<DoubleScalarSet,Double>();

	public int getNumVectorSets() {
		return vectorSets.size();
	}

	public int getNumScalarSets() {
		return scalarSets.size();
	}

	/**
	 * Looks up by the source set's name plus the binding. On a miss it registers a new empty
	 * DoubleScalarSet under that key, so a second call with the same name and binding returns that
	 * same instance instead of a new one.
	 */
	public DoubleScalarSet getScalarSet(MiScalardSetI scalarSet, DataBinding binding) {
		DoubleScalarSet set = scalarSets.findDataSet(scalarSet.getName(), binding);
		
		if (set == null) {
			set = new DoubleScalarSet(scalarSet.getName(), binding);
		
			scalarSets.add(set);
		}

		return set;
	}

	/**
	 * Same find-or-create rule as getScalarSet, applied to the vector registry.
	 */
	public VecMinMaxDataSet getVectorSet(MiVec3dSetI vecSet, DataBinding binding) {

		VecMinMaxDataSet set = vectorSets.findDataSet(vecSet.getName(), binding);
		
		if (set == null) {
			set = new VecMinMaxDataSet(vecSet.getName(), binding);
			vectorSets.add(set);
		}

		return set;
	}

	/**
	 * Refreshes the scalar registry first, then the vector registry.
	 */
	public void clearSets() {
		scalarSets.refreshAll();
		vectorSets.refreshAll();
	}

	/**
	 * i is a registry position from 0 to getNumVectorSets() - 1, the range toString walks.
	 */
	public MiVec3dSetIj getVectorSetAt(int i) {
		return vectorSets.getDataSet(i);
	}

	public MiScalardSetIj getScalarSetAt(int i) {
		return scalarSets.getDataSet(i);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());

		// Count first, then one indexed entry per set; the vector block below repeats this layout.
		int nSets = getNumScalarSets();
		buffer.append(ArrayFactory.transformString(""));
		buffer.append('\n');
		buffer.append(nSets);
		buffer.append('\n');
		for (int i = 0; i < nSets; i++) {
			MiScalardSetIj set = getScalarSetAt(i);

			buffer.append(ArrayFactory.transformString(""));
			buffer.append(i);
			buffer.append('\n');

			buffer.append(set.toString());
		}

		nSets = getNumVectorSets();

		buffer.append(ArrayFactory.transformString(""));
		buffer.append('\n');
		buffer.append(nSets);
		buffer.append('\n');
		for (int i = 0; i < nSets; i++) {
			MiVec3dSetIj set = getVectorSetAt(i);

			buffer.append(ArrayFactory.transformString(""));
			buffer.append(i);
			buffer.append('\n');

			buffer.append(set.toString());
		}

		return buffer.toString();
	}
	
	@Override
	public MeXTopologyIj getTopology() {
		return this;
	}
	
	public AbstractDataMesh() {
		vectorSets = new DataSetRegistry<VecMinMaxDataSet,double[]>();
	}

}
