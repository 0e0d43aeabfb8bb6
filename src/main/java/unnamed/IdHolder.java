/*
 * Contract for objects that carry a settable long id and redeclare equals and hashCode.
 */
package unnamed;

public interface IdHolder {
    @Override
    public boolean equals(Object other);

    @Override
    public int hashCode();

    public void setId(long id);

    public long getId();
}
