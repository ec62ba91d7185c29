/*
 * Counts down timed elements on items held in a player's hands each tick, and strips consume-once
 * elements from a weapon after it deals damage. The tick handler sends each hand stack that
 * ElementAPI.isTemporaryElement accepts to a countdown kept in the ELEMENTAL_TICKS data component.
 * The damage handler runs at lowest priority, so it acts after the other listeners on that event.
 */
package lannerix.sl.elements.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.sl.elements.api.ElementAPI;
import lannerix.sl.elements.registry.ElementsRegistryDataComponents;
import lannerix.sl.library.util.helper.player.PlayerHelper;

public class ElementalApplyHandler {
    @SubscribeEvent
    public static void onTemporaryElement(PlayerTickEvent.Post event) {
        Player player = PlayerHelper.safeParametricePlayerTickEvent(event);
        if (player == null) return;

        Iterable<ItemStack> handSlots = player.getHandSlots();
        for (ItemStack stack : handSlots) {
            if (!ElementAPI.isTemporaryElement(stack)) continue;
            onTickElement(stack);
        }
    }

    private static void onTickElement(ItemStack stack) {
        int ticks = ElementAPI.getElementTicks(stack);
        // A count of 1 or less removes the element instead of writing 0. For example, a stack at 3
        // becomes 2, then 1, and the element is removed on the third tick.
        if (ticks <= 1) {
            ElementAPI.removeTimedElement(stack);
        } else {
            stack.set(ElementsRegistryDataComponents.ELEMENTAL_TICKS, ticks - 1);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onConsumeElement(LivingDamageEvent.Post event) {
        DamageSource damageSource = event.getSource();
        Entity dealtEntity = damageSource.getEntity();
        // Damage with no source entity, or whose source is not a living entity, leaves the weapon
        // alone.
        if (!(dealtEntity instanceof LivingEntity)) return;
        ItemStack dealtStack = damageSource.getWeaponItem();
        if (dealtStack == null || dealtStack.isEmpty()) return;
        if (!ElementAPI.isConsumeElement(dealtStack)) return;
        ElementAPI.removeConsumerElement(dealtStack);
    }
}
