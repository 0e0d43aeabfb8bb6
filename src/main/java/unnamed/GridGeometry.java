package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;

public class GridGeometry extends PointCloudGeometry implements MeXGeometryIj
{
    
    @Override
    public double[] getCoord(long i, long j) {
        // Throws if the slot lies beyond the list, for example when no resize has been done.
        return points.get((int) indexMap.mix(i,j));
    }
    
    @Override
    public long getSizeI() {
        return indexMap.getValue();
    }
    
    @Override
    public String getNodeName(long i, long j) {
        StringBuffer s;
        s = new StringBuffer();
        s.append(SlotTable.decodeString(""));
        s.append(i);
        s.append(MeshPoints.unscramble(""));
        s.append(j);
        s.append(SlotTable.decodeString(""));
        return s.toString();
    }
    
    public void reset() {
        numJ = 0;
        indexMap.setValue(0);
        super.clearPoints();
    }
    
    public GridGeometry() {
        indexMap = new PackedIndex(0);
    }
    
    @Override
    public long getSizeJ() {
        return numJ;
    }
    
    /**
     * For sizes 3 by 2 the list grows to 6 slots; entries already present keep their values, new
     * ones stay null until set, and a longer list is never shrunk. The time stamp is updated so
     * that consumers see the change.
     */
    public void resize(int newSizeI, int newSizeJ) {
        numJ = newSizeJ;
        indexMap.setValue(newSizeI);
        int gridsize = newSizeI * newSizeJ;
        int i = points.size();
        while (i < gridsize) {
            points.add(null);
            ++ i;
        }
        updateTimeStamp();
    }
    
    public void setCoord(long i, long j, double[] p) {
        int slot = (int) indexMap.mix(i,j);
        // List.set only replaces existing slots, so a slot outside the size given to resize
        // throws.
        points.set(slot,p);
    }
    
    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(MeshPoints.unscramble(""));
        s.append('\n');
        s.append(SlotTable.decodeString(""));
        s.append('\n');
        s.append(indexMap.getValue());
        s.append('\n');
        s.append(MeshPoints.unscramble(""));
        s.append('\n');
        s.append(numJ);
        s.append('\n');
        
        // Rows are written with i outer and j inner; a slot that was resized but never set holds
        // null and throws at point[0].
        for (long i=0; i<indexMap.getValue(); i++) {
            for (long j=0; j<numJ; j++) {
                int slot = (int) indexMap.mix(i,j);
                double[] point = points.get(slot);
                s.append(SlotTable.decodeString(""));                    
                s.append(StringUtils.format(point[0]));
                s.append(MeshPoints.unscramble(""));
                s.append(StringUtils.format(point[1]));
                s.append(SlotTable.decodeString(""));
                s.append(StringUtils.format(point[2]));
                s.append(MeshPoints.unscramble(""));
            }
        }
        return s.toString();
    }
    
    public int numJ;
    private PackedIndex indexMap;    
}
