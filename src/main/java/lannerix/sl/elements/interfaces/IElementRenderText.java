/*
 * Optional text-rendering hooks for a living entity and an amplifier. Each has an empty default
 * body, so implementers override only the variant they need: general (with LevelPolicy), client,
 * or server (with ServerLevel).
 */
package lannerix.sl.elements.interfaces;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.execution.policy.LevelPolicy;

public interface IElementRenderText {

    default void onElementalRenderText(@NotNull LivingEntity entity, Level level, LevelPolicy type, int amplifier) {
    }

    default void onElementalRenderClientText(@NotNull LivingEntity entity, Level level, int amplifier) {
    }

    default void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
    }
}
