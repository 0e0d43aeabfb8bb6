/*
 * Receives double values one at a time through accept.
 */
package unnamed;

public interface ValueSink {
    public void accept(double v);
}
