/*
 * Acts as a cell whose node n is read from a shared NodeIndexed buffer at position offset + n.
 * Each read moves that shared position.
 */
package unnamed;

public abstract class OffsetNodeIndexer extends AbstractCell {

    public int offset;
    public NodeIndexed indexer;

    public OffsetNodeIndexer(NodeIndexed indexBuffer, int offset) {

        indexer = indexBuffer;
        this.offset = offset;
    }

    @Override
    public long getNodeIndex(int nodeIndex) {

        indexer.setPosition(offset + nodeIndex);
        return indexer.get();
    }
}
