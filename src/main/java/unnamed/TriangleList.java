/*
 * Growable flat int array of triangle vertex indices, three per triangle. The inherited count
 * counts ints, and computeCount divides it by three.
 */
package unnamed;

import java.util.Arrays;

public class TriangleList extends ResettableCounter {
  private int[] indices;

  public void addTriangle(int first, int second, int third) {
    // Grows when fewer than three free slots remain, and the +3 lets a list of capacity zero grow.
    // For example, length 6 and count 6 grow to 6 * 3 / 2 + 3 = 12.
    if (this.count + 2 >= this.indices.length) {
      int newLength = this.indices.length * 3 / 2 + 3;
      this.indices = Arrays.copyOf(this.indices, newLength);
    }

    this.indices[this.count++] = first;
    this.indices[this.count++] = second;
    this.indices[this.count++] = third;
  }

  public TriangleList(int capacity) {
    this.indices = new int[capacity * 3];
  }

  @Override
  public int computeCount() {
    return this.count / 3;
  }

  @Override
  public String toString() {
    StringBuffer builder = new StringBuffer();
    if (this.count == 0) {
      builder.append(TimeStampCache.scrambledToString(""));
    } else {
      builder.append(IndexArrays.decodeText(""));
      int triangleCount = this.computeCount();

      // i advances by three per triangle, twice inside the body and once in the loop header.
      for (int i = 0; i < triangleCount * 3; ++i) {
        builder.append(this.indices[i++]);
        builder.append(TimeStampCache.scrambledToString(""));
        builder.append(this.indices[i++]);
        builder.append(IndexArrays.decodeText(""));
        builder.append(this.indices[i]);
        builder.append(TimeStampCache.scrambledToString(""));
      }

      builder.append(IndexArrays.decodeText(""));
    }

    return builder.toString();
  }

  public void getTriangle(int index, int[] result) {
    // The index is not checked against count, so it must be below computeCount().
    int offset = index * 3;
    result[0] = this.indices[offset];
    result[1] = this.indices[offset + 1];
    result[2] = this.indices[offset + 2];
  }
}
