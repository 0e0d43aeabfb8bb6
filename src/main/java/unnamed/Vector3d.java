/*
 * Mutable 3D point of doubles. equals compares x, y and z exactly. The hash is computed on demand
 * and cached until set changes a coordinate.
 */
package unnamed;

public  class Vector3d {
    private int cachedHash;
    private double x=0.0;
    private double y=0.0;
    private double z=0.0;

    public void set(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        // Clearing the cache forces hashCode to recompute from the new coordinates.
        this.cachedHash = 0;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)  {
            return true;
        }
        if (obj == null) {
            return false;
        }
        try {
            // Other types are rejected by the caught ClassCastException rather than an instanceof
            // check.
            Vector3d comparisonTarget = (Vector3d)obj;
            // Uses == on doubles, so a NaN coordinate never matches and 0.0 matches -0.0.
            return  (this.x == comparisonTarget.x) && (this.y == comparisonTarget.y) && (this.z == comparisonTarget.z);
        }
        catch (ClassCastException e){
            return false;
        }
    }


    public double getX() {
        return x;
    }


    public Vector3d()
    {
        this.cachedHash = 0;
    }


    @Override
    public String toString()
    {
       return (DataSetRegistry.decode("") + x + DataSetRegistry.decode("") +y+ DataSetRegistry.decode("") + z +DataSetRegistry.decode(""));
    }

    @Override
    public int hashCode()
    {
        // Zero means not yet computed, so a vector whose hash really is zero is recomputed on
        // every call.
        if (this.cachedHash == 0) {
            long hash = 7L;
            hash = 31L * hash + Double.doubleToLongBits(this.x);
            hash = 31L * hash + Double.doubleToLongBits(this.y);
            hash = 31L * hash + Double.doubleToLongBits(this.z);
            // The shift binds tighter than xor, so the high 32 bits are xored into the low 32 bits
            // before the narrowing cast.
            this.cachedHash = (int)(hash ^ hash >> 32);
        }
        return this.cachedHash;
    }


    public double getZ() {
        return z;
    }


    public double getY() {
        return y;
    }
}
