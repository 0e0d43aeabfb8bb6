/*
 * Chooses an index buffer type from the byte size an int index array would need, and provides a
 * character-wise XOR transform of strings.
 */
package unnamed;

public final class ArrayFactory {
    public static NodeIndexed createIndexArray(int length) {
        // Multiplying as a long keeps the byte count from wrapping. A length of 600,000,000 gives
        // 2,400,000,000 bytes, which is above Integer.MAX_VALUE, so NodeIndexBuffer is chosen.
        long bytes = (long) length * 4;
        if (bytes > Integer.MAX_VALUE) {
            return new NodeIndexBuffer(length);
        } else {
            return new IntArrayBuffer(length);
        }
    }

    // XORs characters from the end, alternating between two keys
    public static String transformString(Object obj) {
        int keyA = 5 << 4 ^ 5 << 1;
        String input = (String)obj;
        obj = input;
        int length = input.length();
        char[] buffer = new char[length];
        int keyB = (3 ^ 5) << 4;

        // The last character is combined with keyC, the one before it with keyB, and so on
        // alternately toward index 0. An empty string skips the loop and yields an empty result.
        // Each position always uses the same key, so applying the transform twice returns the
        // input.
        int srcIndex = length - 1;

        for(int keyC = 3 << 3 ^ 2; srcIndex >= 0; buffer[srcIndex] = (char)(((String)obj).charAt(srcIndex--) ^ keyB)) {
            buffer[srcIndex] = (char)(((String)obj).charAt(srcIndex) ^ keyC);
            --srcIndex;
            if (srcIndex < 0) {
                break;
            }
        }

        return new String(buffer);
    }
}
