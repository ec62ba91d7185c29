package lannerix.sl.elements.combat.handlers;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryDataComponents;

/**
 * ElementalDamageDealerHandler - Calculates elemental damage data from the weapons an entity holds
 */
public class ElementalDamageDealerHandler {

    /**
     * Calculate elemental damage for a living entity from its main hand and off hand items
     */
    public static ElementalResult getElementalDamage(LivingEntity entity) {
        ItemStack mainHand = entity.getMainHandItem();
        ItemStack offHand = entity.getOffhandItem();
        UUID attackerUUID = entity.getUUID();

        ElementalData mainHandData = getElementalData(mainHand, EquipmentSlot.MAINHAND, attackerUUID);
        ElementalData offHandData = getElementalData(offHand, EquipmentSlot.OFFHAND, attackerUUID);

        boolean validWeapon = mainHandData.valid || offHandData.valid;
        float damageValue = getDamageValue(validWeapon, mainHandData, offHandData);
        // Element names are reported for both hands even when a hand is not valid.
        return new ElementalResult(mainHandData.element, offHandData.element, damageValue, validWeapon, attackerUUID);
    }

    /**
     * With no valid hand the result is a flat 1.0, whatever damage either hand has.
     */
    private static float getDamageValue(boolean validWeapon, ElementalDamageDealerHandler.ElementalData mainHandData, ElementalDamageDealerHandler.ElementalData offHandData) {
        float damageValue;

        // Determine final damage based on valid weapons
        if (validWeapon) {
            // When dual wielding, each hand is scaled to 65%, so 7.0 and 4.0 give 4.55 + 2.6 =
            // 7.15, only a little above the stronger hand alone.
            if (mainHandData.valid && offHandData.valid) {
                // Both hands valid - 65% of each hand's damage
                damageValue = mainHandData.damage * 0.65f + offHandData.damage * 0.65f;
            } else if (mainHandData.valid) {
                // Only main hand valid
                damageValue = mainHandData.damage;
            } else {
                // Only off hand valid
                damageValue = offHandData.damage;
            }
        } else {
            // No valid elemental weapons - use default physical damage
            damageValue = 1.0f;
        }
        return damageValue;
    }

    /**
     * Get elemental damage data from a weapon (private helper method)
     */
    private static ElementalData getElementalData(ItemStack weapon, EquipmentSlot slot, UUID attackerUUID) {
        if (weapon.isEmpty()) {
            // An empty hand reports damage 1.0 and a null attacker. It never reports the 0 that
            // getAttackDamage gives for an empty stack, and it is not logged.
            return new ElementalData("Invalid", 1.0f, false, null);
        }

        String element = getElementalValue(weapon);
        float damage = getAttackDamage(weapon, slot);
        // The 1 base added by getAttackDamage counts here, so modifiers must sum above 1.0: a sum
        // of 1.0 gives 2.0 and is not valid, while a sum of 3.0 gives 4.0 and is valid.
        boolean valid = damage > 2.0f;

        logDepurateEDS(weapon, slot, element, damage, valid, attackerUUID);

        return new ElementalData(element, damage, valid, attackerUUID);
    }

    private static void logDepurateEDS(ItemStack weapon, EquipmentSlot slot, String element, float damage, boolean valid, UUID attackerUUID) {
        if (ElementsConfig.isDepurateEDS()) {
            SLMElementsMod.LOGGER.debug("[Elemental Damage - Dealer] Analyzing weapon in slot {}: {}, Element: {}, Damage: {}, Valid: {}, Attacker: {}",
                slot.getName(), weapon.getItem(), element, damage, valid, attackerUUID);
        }
    }

    public static String getElementalValue(ItemStack weapon) {
        ElementsType element = weapon.get(ElementsRegistryDataComponents.ELEMENTAL_TYPE);
        if (element != null) {
            // PHYSICAL falls to default and reads as "Invalid", the same as an item with no
            // element. These capitalized names differ from the lowercase serialized names.
            return switch (element) {
                case IGNIS -> "Ignis";
                case AQUA -> "Aqua";
                case VOLT -> "Volt";
                case FROST -> "Frost";
                case TERRA -> "Terra";
                case AERO -> "Aero";
                case UMBRA -> "Umbra";
                case LUMEN -> "Lumen";
                default -> "Invalid";
            };
        }
        return "Invalid";
    }

    /**
     * Sums the attack damage modifiers of the item for the given slot, plus 1 base damage
     */
    public static float getAttackDamage(ItemStack stack, EquipmentSlot slot) {
        if (stack.isEmpty()) return 0;

        // Get the ItemAttributeModifiers component from the item stack
        ItemAttributeModifiers attributes = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        // A stack with no modifiers component returns 0. A stack with the component but no
        // matching entry returns 1. Both stay under the validity threshold.
        if (attributes == null) return 0;

        float damage = 0;
        // Iterate over each modifier entry in the attributes list
        for (final ItemAttributeModifiers.Entry entry : attributes.modifiers()) {
            // Check if the modifier applies to the correct slot and attribute (ATTACK_DAMAGE)
            if (entry.slot().test(slot) && entry.attribute().is(Attributes.ATTACK_DAMAGE)) {
                // Add the modifier's amount to the total damage
                damage += (float) entry.modifier().amount();
            }
        }
        // This is the base hand damage, so a single +5 modifier yields 6.0.
        return damage + 1; // daño base de mano
    }

    /**
     * Combined result containing both elemental data and damage calculation result
     */
    public record ElementalResult(String elementMainHand, String elementOffHand, float damageValue, boolean validWeapon, UUID attacker) {
        /**
         * Look up the player with the given UUID in the level
         */
        @Nullable
        public static LivingEntity getPlayerByUUID(Level level, UUID uuid) {
            // Only players are found, so a mob attacker's UUID returns null here.
            if (level == null || uuid == null) return null;
            final Entity e = level.getPlayerByUUID(uuid);
            return e instanceof LivingEntity living ? living : null;
        }
    }

    /**
     * Internal elemental data holder
     */
    private record ElementalData(String element, float damage, boolean valid, UUID attacker) {

    }
}
