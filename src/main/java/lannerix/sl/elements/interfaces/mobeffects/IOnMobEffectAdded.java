/*
 * Callback contract with two hooks for reacting to a mob effect on a non-null living entity, given
 * the effect's amplifier.
 */
package lannerix.sl.elements.interfaces.mobeffects;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public interface IOnMobEffectAdded {

    void onEffectStarted(@NotNull LivingEntity livingEntity, int amplifier);

    void onEffectAdded(@NotNull LivingEntity livingEntity, int amplifier);
}
