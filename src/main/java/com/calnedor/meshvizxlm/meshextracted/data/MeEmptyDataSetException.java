/*
 * Unchecked exception, with optional reason text, for statistics of empty data sets.
 */
package com.calnedor.meshvizxlm.meshextracted.data;

public class MeEmptyDataSetException extends RuntimeException {

	public MeEmptyDataSetException (String reason) {
		super(reason);
	}
	public MeEmptyDataSetException () {
	}
}
