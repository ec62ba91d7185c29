/*
 * Optional removal hooks for an entity, given a level and a CompoundTag of data but no amplifier,
 * and each body is empty by default. The general variant also takes a LevelPolicy, and the server
 * variant receives a ServerLevel.
 */
package lannerix.sl.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.execution.policy.LevelPolicy;

public interface IOnRemoveElement {

    default void onElementalRemove(@NotNull LivingEntity entity, Level level, CompoundTag data, LevelPolicy type) {
    }

    default void onElementalClientRemove(@NotNull LivingEntity entity, Level level, CompoundTag data) {
    }

    default void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
    }
}
