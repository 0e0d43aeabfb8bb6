/*
 * Maps one linear index to another and reports a count.
 */
package unnamed;

public interface IndexMapper {
    long mapIndex(long index);

    long getCount();
}
