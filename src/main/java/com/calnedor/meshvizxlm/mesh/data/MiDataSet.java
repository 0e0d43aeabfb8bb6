/*
 * Base data set with a time stamp, a cell or node binding and a name.
 */
package com.calnedor.meshvizxlm.mesh.data;

public interface MiDataSet {
  long getTimeStamp();

  DataBinding getBinding();

  String getName();
}
