/*
 * Stores slots in an array indexed by each slot's mask. add registers a slot together with its
 * mirror, while register places one slot and counts it. decodeString is a separate static string
 * decoder.
 */
package unnamed;

/**
 * Table of slots, indexed by slot index
 */
public class SlotTable
{
    /**
     * Creates a table with the given number of slots
     */
     public SlotTable(int slotCount) {
         // The table size is fixed here; registering a mask at or beyond slotCount throws an index
         // exception.
         slots = new CellSymmetry[slotCount];
     }

    /**
     * Number of registered slots.
     */
    public int count = 0;

    /**
     * Slots by index
     */
    public CellSymmetry slots[];

    /**
     * Gets a slot in the table
     */
    public CellSymmetry get(int index) {
        return slots[index];
    }

    public CellSymmetry add(CellSymmetry newSlot)
    {
        register(newSlot);
        // The mirror goes in at its own mask, and only the original slot is returned.
        CellSymmetry newMirror = newSlot.mirror();
        register(newMirror);
        return newSlot;
    }

    public CellSymmetry register(CellSymmetry newSlot)
    {
        // An index that is already taken keeps its first slot, prints an error and still
        // increments count, so count tracks registrations rather than filled slots.
        int idx = newSlot.getMask();
        if (slots[idx] == null)
            slots[idx] = newSlot;
        else
        {
            // The index is already taken
            System.err.println(MeshPoints.unscramble("") +
                count + IndexArrays.decodeText("") + idx +
                MeshPoints.unscramble(""));
        }
        count += 1;
        return newSlot;
    }
    
    public static String decodeString(Object iEncodedStringObject) {
        int keyA = 2 ^ 5;
        keyA <<= 4;
        keyA ^= 1;
        int keyB = 5 << 4;
        keyB ^= 2 << 1;
        String aEncodedString = (String) iEncodedStringObject;
        
        int length = aEncodedString.length();
        char result[] = new char[length];

        int keyC = 3;
        int idx = length-1;
        // Characters are XORed from the end backwards, alternating keyC and keyB, so the last
        // character always uses keyC.
        while (idx >= 0) {
            result[idx] = (char)(aEncodedString.charAt(idx) ^ keyC);
            --idx;
            
            if (idx < 0) break;
            
            result[idx] = (char)(aEncodedString.charAt(idx) ^ keyB);
            --idx;
        }
        return new String(result);
    }    
}
