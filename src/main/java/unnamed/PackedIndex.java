/*
 * Wraps one long, which the first constructor can increment by one, and offers a linear mix of it
 * with two other values. It also provides a static string transform that XORs characters with two
 * keys, alternating as it walks from the end of the string toward the start.
 */
package unnamed;

public class PackedIndex
{
    private long value;

    public PackedIndex(long value, boolean keep) {
        if(keep) {
            this.value = value;
        } else {
            // When keep is false, value + 1 is stored; for example, 5 becomes 6.
            this.value = value + 1;
        }
    }

    public long getValue() {
        return value;
    }

    public PackedIndex(long l) {
        this(l, true);
    }

    public static String scrambledToString(Object obj) {
        // The argument must be a String; any other type throws ClassCastException.
        String out = (String)obj;
        int size = out.length();
        char[] buffer = new char[size];
        int evenKey = 4 << 4 ^ 1;
        int k = size - 1;
        int oddKey = 4 << 4 ^ (3 << 2 ^ 1);
        // Each pass handles two characters: index k uses the odd key and k-1 uses the even key.
        // With an odd length the first character gets the odd key; with an even length it gets the
        // even key.
        for(; k >= 0; k--)
        {
            buffer[k] = (char)(out.charAt(k--) ^ oddKey);
            if(k >= 0)
            {
                buffer[k] = (char)(out.charAt(k) ^ evenKey);
            } else
            {
                break;
            }
        }
        return new String(buffer);
    }

    public long mix(long added, long mult) {
        // Example: with value 3, mix(10,4) returns 10 + 4*3 = 22.
        return added + mult * value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
