/*
 * One abstract hook that implementers must supply, taking an entity and NeoForge's
 * LivingUseTotemEvent.
 */
package lannerix.sl.elements.interfaces.mobeffects;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnLivingUseTotemEffectEvent {

    void onLivingUseTotemEvent(@NotNull LivingEntity entity, LivingUseTotemEvent precursorEvent);
}
