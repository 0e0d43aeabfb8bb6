/*
 * Adapts a hexahedron IJK volume mesh to the MiCellExtractHexahedronIjk interface. Every call is
 * forwarded to a HexahedronCellExtractImpl that the constructor builds for the mesh. Cell ranges
 * are added or cleared on the delegate. extractCell returns an extracted unstructured surface
 * mesh, either from those ranges or from an explicit list of cell indices. Data sets are then
 * mapped through the extract methods: unstructured sets must be bound per node, while IJK sets are
 * passed on without a binding check.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexahedronCellExtractor<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
extends MiCellExtractHexahedronIjk {
    
    private HexahedronCellExtractImpl<T, G> delegate;

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
	extractCell(
			double factor, MiCellFilterIjk filter )
	{ return delegate.extractByValue(factor,filter); }

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
	getExtract()
	{ return delegate.getExtractedMesh(); }

	@Override
	public MeXVec3dSetI extractVec3Set( MiVec3dSetI source ) {
		// Only per-node vector sets are accepted and wrapped. Any other binding throws
		// UnsupportedOperationException with a fixed message.
		if (source.getBinding() == DataBinding.PER_NODE)
			return delegate.wrapVectorSet(source);
		throw new UnsupportedOperationException( PackedIndex.scrambledToString("") );
	}

	@Override
	public MeXScalardSetI extractScalarSet( MiScalardSetIjk dataSet ) {
		// IJK scalar sets go to the delegate without a binding check, unlike the unstructured
		// overload.
		return delegate.extractPerCellScalars(dataSet);
	}

	@Override
	public void addCellRange(
			int iMin, int jMin,
			int kMin, int iMax,
			int jMax, int kMax )
	{ delegate.addRange(iMin,jMin,kMin,iMax,jMax,kMax); }


	public HexahedronCellExtractor( MiVolumeMeshHexahedronIjk<T, G> mesh ) {
		delegate = new HexahedronCellExtractImpl<T,G>( mesh ) ;
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		delegate.setExtractorCallback(callback);
	}

	@Override
	public void clearCellRanges() {
		delegate.clear();
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI dataSet) {
		// As with vectors, only per-node unstructured scalar sets are accepted. Any other binding
		// throws.
		if (dataSet.getBinding() == DataBinding.PER_NODE)
			return delegate.wrapScalarSet(dataSet) ;
		throw new UnsupportedOperationException(TimeStampCache.scrambledToString("")) ;
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet) {
		// No binding check here, matching the IJK scalar overload.
		return delegate.extractPerCellVectors(dataSet) ;
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
	extractCell(
			int[] cellIndices, double factor, MiCellFilterIjk filter )
	{ return delegate.extractCellSelection( cellIndices, factor, filter ) ; }
}
