package unnamed;

/**
 * Represents a pair of nodes, each with a position vector and an associated identifier.
 */
public class NodePair implements IdHolder {
    private long pairId;
    private Vector3d first = new Vector3d();
    private Vector3d second = new Vector3d();

    /**
     * Constructs a NodePair with default values.
     */
    public NodePair() {
        this.pairId = -1;
    }

    /**
     * Gets the first node's position vector.
     *
     * @return the position vector of the first node
     */
    public Vector3d getFirst() {
        return first;
    }

    /**
     * Sets the first node's position vector.
     *
     * @param first the position vector to set for the first node
     */
    public void setFirst(Vector3d first) {
        this.first = first;
    }

    /**
     * Gets the second node's position vector.
     *
     * @return the position vector of the second node
     */
    public Vector3d getSecond() {
        return second;
    }

    /**
     * Sets the second node's position vector.
     *
     * @param second the position vector to set for the second node
     */
    public void setSecond(Vector3d second) {
        this.second = second;
    }

    /**
     * Gets the identifier for this node pair.
     *
     * @return the identifier
     */
    @Override
    public long getId() {
        return pairId;
    }

    /**
     * Sets the identifier for this node pair.
     *
     * @param id the identifier to set
     */
    @Override
    public void setId(long id) {
        this.pairId = id;
    }

    /**
     * Returns the hash code for this node pair.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        return first.hashCode() + second.hashCode();
    }

    /**
     * Checks if two NodePairs are equal.
     *
     * @param obj the object to compare to
     * @return true if equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof NodePair) {
            NodePair other = (NodePair) obj;
            return (first.equals(other.first) && second.equals(other.second))
                    || (first.equals(other.second) && second.equals(other.first));
        }
        return false;
    }

    /**
     * Returns a string representation of this NodePair.
     *
     * @return the string representation
     */
    @Override
    public String toString() {
        return MeshPoints.unscramble("") + first.toString()
                + ArrayFactory.transformString("") + second.toString() + MeshPoints.unscramble("");
    }
}
