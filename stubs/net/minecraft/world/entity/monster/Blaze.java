// Stand-in for Minecraft's Blaze: 20 health, always burning.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Blaze extends Mob {
    public Blaze(EntityType<Blaze> type, Level level) { super(type, level, 20, 0); }
}
