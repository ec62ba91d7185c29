// Stand-in for Minecraft's CompoundTag: a named-value map with the typed getters NBT has (missing reads as 0, "" or false).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putFloat(String key, float value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void putUUID(String key, UUID value) { values.put(key, value); }

    public void put(String key, CompoundTag value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }

    /**
     * Only a value put as a boolean reads true here; Minecraft stores booleans as bytes, so any
     * nonzero number reads true and getInt of a stored true gives 1.
     */
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }

    public UUID getUUID(String key) {
        if (values.get(key) instanceof UUID uuid) return uuid;
        throw new IllegalArgumentException("Expected UUID-Tag to be present: " + key);
    }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        values.forEach((k, v) -> out.append(out.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof String ? "\"" + v + "\"" : v instanceof Float ? v + "f" : v instanceof Boolean b ? (b ? "1b" : "0b") : v));
        return out.append('}').toString();
    }
}
