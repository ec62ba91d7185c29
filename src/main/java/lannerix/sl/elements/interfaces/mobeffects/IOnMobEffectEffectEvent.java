/*
 * One abstract hook that takes only the entity, with no event or level.
 */
package lannerix.sl.elements.interfaces.mobeffects;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public interface IOnMobEffectEffectEvent {

    void onMobEffectEvent(@NotNull LivingEntity entity);
}
