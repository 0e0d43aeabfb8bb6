/*
 * A LongPair with an added mutable face index that starts at zero.
 */
package unnamed;

public class IndexHolder extends LongPair{
    public IndexHolder() {
        super();
    }

    public int faceIndex =0;

}
