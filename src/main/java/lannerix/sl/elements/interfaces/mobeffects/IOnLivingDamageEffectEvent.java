/*
 * Unlike the element interfaces, both methods here are abstract, so an implementer must handle
 * both the Pre and Post stages of NeoForge's LivingDamageEvent, each paired with the affected
 * entity.
 */
package lannerix.sl.elements.interfaces.mobeffects;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnLivingDamageEffectEvent {

    void onLivingDamageEventPre(@NotNull LivingEntity entity, LivingDamageEvent.Pre precursorEvent);

    void onLivingDamageEventPost(@NotNull LivingEntity entity, LivingDamageEvent.Post precursorEvent);
}
