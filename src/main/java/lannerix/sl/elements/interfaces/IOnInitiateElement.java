/*
 * Optional initiate hooks for an entity, given a CompoundTag of data and an amplifier, with empty
 * default bodies. Unlike the tick, render and remove hooks, none of the three variants receives a
 * level.
 */
package lannerix.sl.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.execution.policy.LevelPolicy;

public interface IOnInitiateElement {

    default void onElementalInitiate(@NotNull LivingEntity entity, CompoundTag data, LevelPolicy type, int amplifier) {
    }

    default void onElementalClientInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
    }

    default void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
    }
}
