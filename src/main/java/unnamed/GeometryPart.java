package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

// Wrapper used to build a chain of geometries from several parts. Holds one part.
public class GeometryPart {
    public MiGeometryI geometry;
    public final GeometryChain owner;
    public long geomTimeStamp;
    public long offset;

    public GeometryPart(GeometryChain owner, MiGeometryI geometry, long timeStamp, long offset) {
        this.owner = owner;
        this.geometry = geometry;
        this.geomTimeStamp = timeStamp;
        int partsCount = GeometryChain.getParts(owner).size();
        // Sizes 100 and 150 become ends 100 and 250. The part must be built before it is added to
        // the owner, because this reads the owner's current last part.
        this.offset = (partsCount == 0? offset :
                ((GeometryPart) GeometryChain.getParts(owner).get(partsCount - 1)).offset + offset);
    }
}
