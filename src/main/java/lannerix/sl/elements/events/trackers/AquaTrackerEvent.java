/*
 * Applies Aqua for 500 ticks to any living entity that is in water or standing in rain, checked on
 * every server tick. It runs only while ElementsConfig allows elements in the environment.
 */
package lannerix.sl.elements.events.trackers;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import lannerix.sl.elements.combat.ElementalDealer;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.util.helper.entity.EntityHelper;

public class AquaTrackerEvent {
    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        inLivingTick(event);
    }

    @ErrorHandled
    private static void inLivingTick(EntityTickEvent.Post event) {
        if (!ElementsConfig.isAllowElementsInEnvironment()) return;

        if (event.getEntity() instanceof LivingEntity livingEntity) {
            Level level = livingEntity.level();
            if (level.isClientSide) return;

            Holder<MobEffect> effect = ElementsRegistryEffects.AQUA;
            int duration = 500;

            // Called again on every tick while either condition holds. Whether the repeated calls
            // stack or just refresh the element depends on ElementalDealer.applyElement.
            if (livingEntity.isInWater() || EntityHelper.isInRain(livingEntity)) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
            }
        }
    }
}
