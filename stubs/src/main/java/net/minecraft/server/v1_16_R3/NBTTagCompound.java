// Stand-in for the 1.16 server's NBTTagCompound: named values of a tile entity's data.
package net.minecraft.server.v1_16_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void setShort(String key, short value) {
        map.put(key, value);
    }

    /** The value as a short; 0 when absent or not a number. */
    public short getShort(String key) {
        Object v = map.get(key);
        return v instanceof Number ? ((Number) v).shortValue() : 0;
    }
}
