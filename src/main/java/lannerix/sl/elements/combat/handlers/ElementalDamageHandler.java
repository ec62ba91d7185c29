package lannerix.sl.elements.combat.handlers;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.combat.cooldowns.ICD;
import lannerix.sl.elements.combat.damage.ElementsDamageModifiers;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryDataComponents;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/**
 * ElementalDamageHandler - Central handler for elemental damage interactions
 * Mathematical operations are delegated to ElementsDamageModifiers
 */
public class ElementalDamageHandler {

    /**
     * Set to track processed damage events and prevent double processing
     * Backed by a WeakHashMap so processed events can be garbage collected
     */
    private static final Set<LivingDamageEvent.Pre> processedEvents = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * High priority handler for living entity damage events
     * Processes damage when entity is hurt by another entity
     * Routes to appropriate systems based on elemental types
     * ONLY processes damage caused by Player or Mob entities
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingDamageEvent.Pre event) {
        // Prevent double processing of the same damage event
        if (processedEvents.contains(event)) {
            // This returns before anything else, so an event object already handled is neither
            // modified nor logged again. The weak set drops entries once the event is collected.
            return;
        }

        // === Check if damage source is a valid entity type ===
        if (!(event.getSource().getEntity() instanceof Player) && !(event.getSource().getEntity() instanceof Mob)) {
            // This also returns when the source has no entity, so damage without a causing entity
            // is never modified.
            return;
        }

        // === MULTIPLAYER SAFETY: Only process on server/authoritative side ===
        if (event.getEntity().level().isClientSide) {
            // This is checked before the event is marked, so client-side events never enter
            // processedEvents.
            return;
        }

        // Mark this event as processed
        processedEvents.add(event);

        LivingEntity target = event.getEntity();
        // The cast cannot fail, because Player and Mob, both checked above, are LivingEntity.
        LivingEntity attacker = (LivingEntity) event.getSource().getEntity();

        // No getFinalDamage() check, so effects are applied even with 0 damage

        ItemStack weapon = attacker.getMainHandItem();
        // Only the main hand decides the element here, unlike ElementalDamageDealerHandler, which
        // reads both hands.
        ElementsType element = weapon.get(ElementsRegistryDataComponents.ELEMENTAL_TYPE);

        // === Exit immediately if not valid elemental weapon ===
        if (element == null || element == ElementsType.PHYSICAL) {
            // A weapon with no element or with PHYSICAL leaves damage untouched and triggers no
            // ICD effect.
            return;
        }

        // === MATHEMATICAL PROCESSING: Apply elemental modifiers ===
        // The damage left after armor and protection, so the modifiers scale it rather than undo them.
        float baseDamage = event.getNewDamage();
        float modifiedDamage = ElementsDamageModifiers.applyElementalModifiers(target, baseDamage, element);

        event.setNewDamage(modifiedDamage);

        // === ICD PROTOCOL: Additional effects if enabled ===
        if (ICD.Protocol.IS_ENABLE.get(attacker)) {
            // Get elemental effect for ICD system from weapon if available
            Holder<MobEffect> elementEffect = getElementalEffectFromItem(weapon);
            if (elementEffect != null) {
                ICD.applyElementalEffect(attacker, target, elementEffect);
            }
        }

        // Debug logging
        if (ElementsConfig.isDepurateEDS()) {
            // This is logged at info level, so it appears without debug logging once isDepurateEDS
            // is on.
            SLMElementsMod.LOGGER.info("[Elemental Damage - System] Captured event, current data ->\n" +
                        "Original damage: {}, Final: {}, Element: {}, Source: {}",
                    baseDamage, modifiedDamage, element, event.getSource().getMsgId());
        }
    }

    /**
     * Extract elemental effect from weapon item
     * Returns null if no elemental effect is found
     */
    public static Holder<MobEffect> getElementalEffectFromItem(ItemStack weapon) {
        final ElementsType element = weapon.get(ElementsRegistryDataComponents.ELEMENTAL_TYPE);
        return element == null ? null : getElementalEffectFromElement(element);
    }

    public static Holder<MobEffect> getElementalEffectFromElement(ElementsType element) {
        // There is no default branch. A switch expression over an enum must be exhaustive, so a
        // new ElementsType constant fails to compile until it gets a case here and in
        // getElementalTooltip.
        return switch (element) {
            case IGNIS -> ElementsRegistryEffects.IGNIS;
            case AQUA -> ElementsRegistryEffects.AQUA;
            case TERRA -> ElementsRegistryEffects.TERRA;
            case FROST -> ElementsRegistryEffects.FROST;
            case VOLT -> ElementsRegistryEffects.VOLT;
            case AERO -> ElementsRegistryEffects.AERO;
            case LUMEN -> ElementsRegistryEffects.LUMEN;
            case UMBRA -> ElementsRegistryEffects.UMBRA;
            // Callers must handle null. onLivingHurt checks for it before calling
            // ICD.applyElementalEffect.
            case PHYSICAL -> null;
        };
    }

    /**
     * Get elemental tooltip color
     */
    public static @NotNull Component getElementalTooltip(ItemStack weapon) {
        final ElementsType element = weapon.get(ElementsRegistryDataComponents.ELEMENTAL_TYPE);
        if (element != null) {
            return switch (element) {
                case IGNIS -> Component.literal("Ignis").withStyle(Style.EMPTY.withColor(0xFFD46A6A)); // Rojo
                case AQUA -> Component.literal("Aqua").withStyle(Style.EMPTY.withColor(0xFF7F9BD5)); // Azul claro
                case TERRA -> Component.literal("Terra").withStyle(Style.EMPTY.withColor(0xFF8B5A2B)); // Marrón tierra
                case FROST -> Component.literal("Frost").withStyle(Style.EMPTY.withColor(0xFF7FD5D5)); // Azul hielo
                case VOLT -> Component.literal("Volt").withStyle(Style.EMPTY.withColor(0xFFA07FBE)); // Púrpura eléctrico
                case AERO -> Component.literal("Aero").withStyle(Style.EMPTY.withColor(0xFFFF9CCF)); // Rosa
                case LUMEN -> Component.literal("Lumen").withStyle(Style.EMPTY.withColor(0xFFD6B974)); // Amarillo cálido
                case UMBRA -> Component.literal("Umbra").withStyle(Style.EMPTY.withColor(0xFF878787)); // Gris sombrío
                case PHYSICAL -> Component.literal("Physical").withStyle(Style.EMPTY.withColor(0xFF9E9E9E)); // Gris
            };
        }
        // An item with no element component shows as Physical, the same as PHYSICAL.
        return Component.literal("Physical").withStyle(Style.EMPTY.withColor(0xFF9E9E9E));
    }
}
