// Stand-in for Minecraft's BlockState: the state of one block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
    public boolean is(Block other) { return block == other; }

    public Block getBlock() { return block; }

    public boolean isAir() { return block == Blocks.AIR; }

    @Override
    public String toString() { return block.toString(); }
}
