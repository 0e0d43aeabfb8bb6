/*
 * Half-open range [start, end) of long indices that can be walked with a visitor and narrowed in
 * place.
 */
package unnamed;

public class IndexRange {
  private long end;
  private long start;

  public long getLength() {
    return this.end - this.start;
  }

  /**
   * Takes an int, so indices beyond int range cannot be tested.
   */
  public boolean contains(int index) {
    return index >= this.start && index < this.end;
  }

  public long getStart() {
    return this.start;
  }

  public boolean isEmpty() {
    return this.getLength() == 0L;
  }

  public long getEnd() {
    return this.end;
  }

  public IndexRange(long start, long end) {
    this.start = start;
    this.end = end;
  }

  public void forEach(IndexVisitor visitor) {
    // Nothing is visited when end is not greater than start.
    for (long index = this.start; index < this.end; ++index) {
      visitor.visit(index);
    }
  }

  // Narrows the range; a bound of -1 leaves that side unchanged.
  public void clip(long newStart, long newEnd) {
    // For example, [10, 20) clipped with (25, 30) keeps end 20 and raises start to 25. End is then
    // lifted to 25, which leaves an empty range.
    if (newEnd != -1L && newEnd < this.end) {
      this.end = newEnd;
    }

    if (newStart != -1L && newStart > this.start) {
      this.start = newStart;
    }

    if (this.end < this.start) {
      this.end = this.start;
    }
  }

  public IndexRange(long end) {
    this.start = 0L;
    this.end = end;
  }

  public IndexRange() {
    this.start = 0L;
    this.end = 0L;
  }
}
