/*
 * Optional per-tick hooks that give an implementer the entity, a level, a CompoundTag of data and
 * an amplifier, and every body is empty by default. The general variant also takes a LevelPolicy,
 * and the server variant narrows the level to ServerLevel.
 */
package lannerix.sl.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.execution.policy.LevelPolicy;

public interface IElementTick {

    default void onElementalTick(@NotNull LivingEntity entity, Level level, CompoundTag data, LevelPolicy type, int amplifier) {
    }

    default void onElementalClientTick(@NotNull LivingEntity entity, Level level, CompoundTag data, int amplifier) {
    }

    default void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
    }
}
