/*
 * Applies Volt for 500 ticks to any living entity struck by lightning, while ElementsConfig allows
 * elements in the environment. The event is not cancelled, so the strike's normal effects still
 * happen.
 */
package lannerix.sl.elements.events.trackers;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import lannerix.sl.elements.combat.ElementalDealer;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class VoltLightningTrackerEvent {
    @SubscribeEvent
    public static void onLightningStrike(EntityStruckByLightningEvent event) {
        inLightningStrike(event);
    }

    public static void inLightningStrike(EntityStruckByLightningEvent event) {
        if (!ElementsConfig.isAllowElementsInEnvironment()) return;

        if (event.getEntity() instanceof LivingEntity living) {
            // DeferredHolder is itself a Holder, so it passes to applyElement just like the Holder
            // values used by the other trackers.
            DeferredHolder<MobEffect, MobEffect> effectHolder = ElementsRegistryEffects.VOLT;
            int duration = 500;

            ElementalDealer.applyElement(living, effectHolder, duration);
        }
    }
}
