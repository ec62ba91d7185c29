// Stand-in for Minecraft's MagmaCube: a middle-sized cube of 4 health.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class MagmaCube extends Mob {
    public MagmaCube(EntityType<MagmaCube> type, Level level) { super(type, level, 4, 3); }
}
