/*
 * Turns a point location on an unstructured surface or volume mesh into data values, and leaves
 * the cell search itself to subclasses. getValue and interpolateVec3 check isFound, wrap the data
 * set in a view and pass it to sample. sample either blends the per-node values of the located
 * cell using computeWeights or reads a per-cell value by getCellId.
 */
package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import unnamed.DataContainer;
import unnamed.DataSource;
import unnamed.ScalarFieldView;
import unnamed.SurfaceCellLocator;
import unnamed.VolumeCellLocator;
import unnamed.Vec3dDataView;

public abstract class MiPointProbeUnstructured {
	public abstract boolean setLocation(double[] pointCoord, MiCellFilterI filter);
	public abstract double[] getCoord();
	public abstract long getCellId();
	public abstract boolean moveLocation(double[] delta, long ic, MiCellFilterI filter);
	public abstract void computeWeights(double[] weights);
	/**
	 * Passes null as the container, so a new three-element array is allocated whenever a cell was
	 * found; null is returned otherwise.
	 */
	public double[] getValue(MiVec3dSetI vec3DSet){
		return interpolateVec3(vec3DSet,null);
	}
	
	/**
	 * The container is returned for efficiency reason.
	 * If null is passed, a new container is created.
	 * @return the interpolated vector, or null if no cell was found
	 */
	public double[] interpolateVec3(MiVec3dSetI vec3dSet,double[] data){
		Vec3dDataView view=new Vec3dDataView(vec3dSet);
		if(isFound()){
			double[] dat=sample(view);
			// A caller-supplied array must hold at least three entries; its first three are
			// overwritten and that same array is returned.
			if(data==null) data=new double[3];
			data[0]=dat[0];data[1]=dat[1];data[2]=dat[2];
			return data;
		}
		return null;
	}
	public double getValue(MiScalardSetI scalarSet){
		ScalarFieldView view=new ScalarFieldView(scalarSet);
		if(isFound()){
			return sample(view);
		}
		// No found cell yields 0, so callers that must tell this apart from a real interpolated
		// zero should check isFound.
		return 0;
	}
	public<DataT,DataSet extends MiDataSetI> DataT sample(DataSource<DataT,DataSet> dataSource){
		// Any binding other than PER_NODE is read directly at the located cell's id, with no
		// weighting.
		if(dataSource.getBinding()==DataBinding.PER_NODE){
			MiCell cell=getCell();
			double[] weights=new double[cell.getNumNodes()];
			computeWeights(weights);
			// The container is taken from node 0 and scaled by weight 0. Each later node's
			// value is then added with its own weight, so weights[i] pairs with getNodeIndex(i).
			DataContainer container =dataSource.getContainer(cell.getNodeIndex(0));
			container.scale(weights[0]);
			// For a four-node cell with weights 0.1, 0.2, 0.3, 0.4 and scalar node values 10, 20,
			// 30, 40, the container starts at 1 and then adds 4, 9 and 16, giving 30.
			for(int i=1;i<weights.length;i++){
				container.addWeighted(dataSource.getValue(cell.getNodeIndex(i)), weights[i]);
			}
			return (DataT) container.getData();
		}
		else return dataSource.getValue(getCellId());
	}
	public abstract boolean isFound();
	public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> MiPointProbeUnstructured getNewInstance(MiVolumeMeshUnstructured<C,T,G> mesh){
		return new VolumeCellLocator<>(mesh);
	}
	public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> MiPointProbeUnstructured getNewInstance(MiSurfaceMeshUnstructured<C,T,G> mesh){
		return new SurfaceCellLocator<>(mesh);
	}
	public abstract MiCell getCell();
}
