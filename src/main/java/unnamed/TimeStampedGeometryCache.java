/*
 * Holds one extraction result, a cell index mapping and a geometry, with a time stamp taken from
 * MxTimeStamp at construction and on each updateTimeStamp call. The setters never touch the stamp,
 * so a caller that changes the contents has to renew it for consumers to see the change.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class TimeStampedGeometryCache {
    private IndexMapper data = null;
    private long timeStamp;
    private MiGeometryI geometry = null;

    public TimeStampedGeometryCache() {
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void setData(IndexMapper data) {
        this.data = data;
    }

    public void updateTimeStamp() {
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public IndexMapper getData() {
        return data;
    }

    public void setGeometry(MiGeometryI meshGeometry) {
        this.geometry = meshGeometry;
    }

    public MiGeometryI getGeometry() {
        return geometry;
    }
}
