/*
 * Keeps a dirty flag that starts false; markDirty sets it whatever indices it is given.
 */
package unnamed;

public abstract class DirtyTrackable
{
    public boolean dirty;

    public void markDirty(int indices[])
    {
        dirty = true;
    }

    public DirtyTrackable()
    {
        dirty = false;
    }
}
