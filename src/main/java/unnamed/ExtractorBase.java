package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

/**
 * Extractor of the cells of an IJK mesh as an unstructured geometry: the cell
 * list and geometry, and the data sets seen by cell index.
 */
public abstract class ExtractorBase implements MiExtractorIjk {
    public abstract TimeStampedGeometryCache extractGeometry(MiVec3dSetIjk data, MiCellFilterIjk filter);

    public abstract MiScalardSetI extractScalarSet(MiScalardSetIjk data);

    public abstract MiVec3dSetI extractVec3Set(MiVec3dSetIjk data);
}
