/*
 * Suppresses knockback from the eight elemental tick damage types. At highest priority, before
 * damage is applied, a tick-damage hit sets a "noKnockback" flag in the target's persistent data.
 * The knockback listener cancels knockback when the entity's last damage source is a tick type or
 * that flag is set, then clears the flag.
 */
package lannerix.sl.elements.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.library.annotations.ErrorHandled;

public class ElementalKnockbackHandler {
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamageEvent(LivingDamageEvent.Pre event) {
        inLivingDamageEvent(event);
    }

    private static void inLivingDamageEvent(LivingDamageEvent.Pre event) {
        DamageSource source = event.getSource();
        if (isElementalTickDamage(source)) {
            LivingEntity target = event.getEntity();
            target.knockback(0.0, 0.0, 0.0);
            // This flag carries the hit's type into the separate knockback event, which does not
            // receive the damage source itself.
            target.getPersistentData().putBoolean("noKnockback", true);
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        inKnockBack(event);
    }

    @ErrorHandled
    private static void inKnockBack(LivingKnockBackEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = entity.getLastDamageSource();

        // The flag is removed only inside this branch. A flagged entity keeps it until its next
        // knockback event, which is then cancelled even if it has nothing to do with elements.
        if ((source != null && isElementalTickDamage(source)) || entity.getPersistentData().getBoolean("noKnockback")) {
            event.setCanceled(true);
            entity.getPersistentData().remove("noKnockback");
        }
    }

    /**
     * Returns true only for the eight elemental tick damage types; every other damage type gives
     * false.
     */
    private static boolean isElementalTickDamage(DamageSource source) {
        return source.is(ElementsRegistryDamages.IGNIS_TICK) || source.is(ElementsRegistryDamages.AQUA_TICK) || source.is(ElementsRegistryDamages.TERRA_TICK) ||
                source.is(ElementsRegistryDamages.VOLT_TICK) || source.is(ElementsRegistryDamages.FROST_TICK) || source.is(ElementsRegistryDamages.AERO_TICK) ||
                source.is(ElementsRegistryDamages.LUMEN_TICK) || source.is(ElementsRegistryDamages.UMBRA_TICK);
    }
}
