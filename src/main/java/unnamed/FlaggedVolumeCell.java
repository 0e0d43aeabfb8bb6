package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.ArrayList;

/**
 * A volume cell with an additional query over a list of boolean flags.
 */
public interface FlaggedVolumeCell extends MiVolumeCell {

	public int collectFlags(ArrayList<Boolean> flags);
}
