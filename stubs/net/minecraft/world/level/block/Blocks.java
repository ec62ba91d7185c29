// Stand-in for Minecraft's Blocks: the vanilla blocks the trackers and the console use.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Blocks {
    /** Every block here by its path, for the console's setblock. */
    public static final Map<String, Block> BY_ID = new LinkedHashMap<>();
    public static final Block AIR = add("air", false);
    public static final Block STONE = add("stone", true);
    public static final Block DIRT = add("dirt", true);
    public static final Block SAND = add("sand", true);
    public static final Block GRAVEL = add("gravel", true);
    public static final Block MAGMA_BLOCK = add("magma_block", true);
    public static final Block ICE = add("ice", true);
    public static final Block POWDER_SNOW = add("powder_snow", false);
    public static final Block WATER = add("water", false);
    public static final Block LAVA = add("lava", false);

    private Blocks() {}

    private static Block add(String id, boolean solid) {
        Block block = new Block(id, solid);
        BY_ID.put(id, block);
        return block;
    }
}
