package unnamed;

/** An axis-aligned rectangular box with min and max corners
 *  It is described by 6 short values <br><br>
 *  You can create empty box using {@link #ShortBoundingBox() ShortBoundingBox()}.
 *  An empty box can be set by calling {@link #set(short, short, short, short, short, short) set()}
 *  for 1D, 2D or 3D.
 */
public
class ShortBoundingBox {

    /////////////////////////////////////// PUBLIC NON-STATIC ////////////////////////////////////

    /**
     Create an empty short bounding box: <br>
     <code>minX = minY = minZ = 32767</code> <br>
     <code>maxX = maxY = maxZ = -32768</code>
     */
    public ShortBoundingBox() {
        minX = minY = minZ = Short.MAX_VALUE;
        maxX = maxY = maxZ = Short.MIN_VALUE;
    }

    /**
     Create a short bounding box 1D, 2D or 3D
     */
    public ShortBoundingBox(short minX, short minY, short minZ,
                            short maxX, short maxY, short maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /**
     Redefine short bounding box 1D, 2D or 3D
     */
    public void set(short minX, short minY, short minZ,
                    short maxX, short maxY, short maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /**
     Reset bounding box to empty:<br>
     <code>minX = minY = minZ = 32767</code><br>
     <code>maxX = maxY = maxZ = -32768</code>
     */
    public void reset() {
        minX = minY = minZ = Short.MAX_VALUE;
        maxX = maxY = maxZ = Short.MIN_VALUE;
    }

    /**
     Test if the bounding box is empty
     */
    public boolean isEmpty() {
        return minX > maxX;
    }

    /**
     Returns true is this bounding volume intersects another
     */
    public boolean intersects(ShortBoundingBox bbox) {
        if (bbox.isEmpty())
            return false;
        if (bbox.maxX < minX || bbox.maxY < minY || bbox.maxZ < minZ)
            return false;
        if (bbox.minX > maxX || bbox.minY > maxY || bbox.minZ > maxZ)
            return false;
        return true;
    }

    /**
     Returns true if the position (x,y,z) lies in the bounding box
     */
    public boolean contains(short x, short y, short z) {
        if (x < minX || y < minY || z < minZ)
            return false;
        if (x > maxX || y > maxY || z > maxZ)
            return false;
        return true;
    }

    /**
     Enlarge the bounding volume to contain the specified point
     */
    public void include(short x, short y, short z) {
        // If empty bounding volume, then set fields accordingly.
        // Else, update as necessary.
        if (x < minX) minX = x;
        if (y < minY) minY = y;
        if (z < minZ) minZ = z;
        if (x > maxX) maxX = x;
        if (y > maxY) maxY = y;
        if (z > maxZ) maxZ = z;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if ( isEmpty() ) {
            sb.append(ArrayFactory.transformString(""));
        }
        else {
            sb.append(DataSetRegistry.decode(""));
            sb.append(minX).append(ArrayFactory.transformString("")).append(minY).append(DataSetRegistry.decode("")).append(minZ);
            sb.append(ArrayFactory.transformString(""));
            sb.append(DataSetRegistry.decode("")).append(maxX).append(ArrayFactory.transformString("")).append(maxY).append(DataSetRegistry.decode("")).append(maxZ);
            sb.append(ArrayFactory.transformString(""));
        }
        return sb.toString();
    }

    /////////////////////////////////////// PUBLIC GETTERS ////////////////////////////////////

    public short getMinX() {
        return minX;
    }

    public short getMinY() {
        return minY;
    }

    public short getMinZ() {
        return minZ;
    }

    public short getMaxX() {
        return maxX;
    }

    public short getMaxY() {
        return maxY;
    }

    public short getMaxZ() {
        return maxZ;
    }

    /////////////////////////////////////// PRIVATE ////////////////////////////////////

    private short minX;
    private short minY;
    private short minZ;
    private short maxX;
    private short maxY;
    private short maxZ;
}
