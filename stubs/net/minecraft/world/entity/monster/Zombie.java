// Stand-in for Minecraft's Zombie: 20 health, 2 armor.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * No AI or daylight burning here, unlike Minecraft's Zombie.
 */
public class Zombie extends Mob {
    public Zombie(EntityType<Zombie> type, Level level) { super(type, level, 20, 2); }
}
