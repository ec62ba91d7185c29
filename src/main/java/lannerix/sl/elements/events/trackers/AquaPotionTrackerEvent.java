/*
 * Applies the Aqua element for 500 ticks to a living entity that a thrown splash potion hits
 * directly. This happens on the server only, and only when ElementsConfig allows elements in the
 * environment. Each projectile impact is checked in turn: projectile type, logical side, item,
 * then hit kind.
 */
package lannerix.sl.elements.events.trackers;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

import lannerix.sl.elements.combat.ElementalDealer;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.library.annotations.ErrorHandled;

public class AquaPotionTrackerEvent {
    @SubscribeEvent
    public static void onPotionSplash(ProjectileImpactEvent event) {
        inPotionSplash(event);
    }

    @ErrorHandled
    public static void inPotionSplash(ProjectileImpactEvent event) {
        if (!ElementsConfig.isAllowElementsInEnvironment()) return;

        Holder<MobEffect> effect = ElementsRegistryEffects.AQUA;
        // 500 ticks is 25 seconds at the standard 20 ticks per second.
        int duration = 500;

        if (event.getProjectile() instanceof ThrownPotion potion) {
            Level level = potion.level();
            if (level.isClientSide) return;

            ItemStack potionItemStack = potion.getItem();
            // Only splash-potion items pass, and the potion's contents are never checked, so any
            // splash potion counts.
            if (potionItemStack.is(Items.SPLASH_POTION)) {

                HitResult result = event.getRayTraceResult();
                // Only a direct entity hit counts. A block impact applies nothing, even to
                // entities caught in the splash area.
                if (result instanceof EntityHitResult entityHit) {
                    Entity entity = entityHit.getEntity();

                    if (entity instanceof LivingEntity living) {
                        ElementalDealer.applyElement(living, effect, duration);
                    }
                }
            }
        }
    }
}
