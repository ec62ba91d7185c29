/*
 * Tracks, in a living entity's persistent NBT, the element now on it and the elements already
 * consumed by reactions, and triggers a reaction when a second element lands. applyElement stores
 * the first element. For a later one it looks up the pair through ElementalReactions and either
 * swaps the stored element for the reaction's result, or clears it and appends the old one to the
 * consumed list. The remaining helpers copy this state into per-Element keys built from a class's
 * simple name, saving the paired element, a damage value and a per-tick damage, each with a
 * fallback when its key is absent.
 */
package lannerix.sl.elements.combat.matrices;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.cooldowns.ICD;
import lannerix.sl.elements.combat.damage.ElementsDamageModifiers;
import lannerix.sl.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.sl.elements.combat.handlers.ElementalDamageHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.config.ElementsConfig;

public class ElementalStatusManager {
    /**
     * Holds the Enum.name() of the element now on the entity.
     */
    private static final String ELEMENT_TAG = "elements.early_element.key";
    /**
     * Holds a comma-separated list of stored elements consumed by reactions that left no resulting
     * element.
     */
    private static final String USED_ELEMENT_TAG = "elements.early_used_element.key";

    public static void applyElement(LivingEntity entity, ElementsType element) {
        // With reactions disabled in config, nothing is read or written, so the NBT stays as it
        // was.
        if (!ElementsConfig.isAllowReactions()) return;

        CompoundTag tag = entity.getPersistentData();
        logCurrentState(entity, tag, "Past condition");

        // The first element is only stored, since a reaction needs a stored element plus an
        // arriving one.
        if (!tag.contains(ELEMENT_TAG)) {
            assignNewElement(entity, tag, element);
        } else {
            processExistingElement(entity, tag, element);
        }
    }

    private static void assignNewElement(LivingEntity entity, CompoundTag tag, ElementsType element) {
        tag.putString(ELEMENT_TAG, element.name());
        logDebug(entity, tag, "Assigned element: {}", element.name());
    }

    private static void processExistingElement(LivingEntity entity, CompoundTag tag, ElementsType element) {
        // Enum.valueOf throws IllegalArgumentException if the tag holds a name that is not an
        // ElementsType constant.
        ElementsType previous = ElementsType.valueOf(tag.getString(ELEMENT_TAG));
        ElementalReactions.Reaction reaction = ElementalReactions.getReaction(previous, element);

        // With no reaction, for example the same element applied twice, the stored element stays
        // and the arriving one is not recorded.
        if (reaction == null) {
            logDebug(entity, tag, "No reaction found for {} + {}", previous, element);
            return;
        }

        executeReaction(entity, tag, previous, element, reaction);
    }

    private static void executeReaction(LivingEntity entity, CompoundTag tag,
                                        ElementsType previous, ElementsType element,
                                        ElementalReactions.Reaction reaction) {
        logReactionActivated(reaction);

        // The NBT changes below happen whether or not applyReaction was stopped by a cooldown or
        // the shield, because it returns nothing.
        ElementalReactions.applyReaction(entity, previous, element);

        if (reaction.resultingElement() != null) {
            handleReactionWithResult(entity, tag, previous, element, reaction);
        } else {
            handleReactionWithoutResult(entity, tag, previous, element);
        }
    }

    private static void handleReactionWithResult(LivingEntity entity, CompoundTag tag,
                                                 ElementsType previous, ElementsType element,
                                                 ElementalReactions.Reaction reaction) {
        ElementsType resultingElement = reaction.resultingElement();
        tag.putString(ELEMENT_TAG, resultingElement.name());
        logDebug(entity, tag, "Element changed to: {}", resultingElement.name());

        // Example: IGNIS is stored, AQUA arrives and the result is AQUA, so the IGNIS effect is
        // removed and the AQUA effect is kept.
        if (resultingElement != previous) {
            removeElementEffect(entity, previous);
        }
        if (resultingElement != element) {
            removeElementEffect(entity, element);
        }

        // A reaction with a resulting element empties the consumed list entirely.
        tag.remove(USED_ELEMENT_TAG);
    }

    private static void handleReactionWithoutResult(LivingEntity entity, CompoundTag tag,
                                                    ElementsType previous, ElementsType element) {
        // Both element effects are removed, but only the stored element is appended to the
        // consumed list; the arriving element is recorded nowhere.
        removeElementEffect(entity, previous);
        removeElementEffect(entity, element);

        accumulateUsedElement(tag, previous.name());
        // Without this tag, the next applyElement starts fresh through assignNewElement.
        tag.remove(ELEMENT_TAG);

        logDebug(entity, tag, "Item marked as used and moved to '{}'.", USED_ELEMENT_TAG);
    }

    private static void accumulateUsedElement(CompoundTag tag, String elementName) {
        String usedElements = tag.getString(USED_ELEMENT_TAG);

        // The comma goes in only between entries, so the first append gives "IGNIS" and the next
        // "IGNIS,AQUA".
        if (!usedElements.isEmpty()) {
            usedElements += ",";
        }
        usedElements += elementName;

        tag.putString(USED_ELEMENT_TAG, usedElements);
    }

    private static void logCurrentState(LivingEntity entity, CompoundTag tag, String prefix) {
        if (ElementsConfig.isDepurateReactions()) {
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Manager] {}: {} -> NBT: {}",
                    prefix, entity.getName().getString(), tag);
        }
    }

    private static void logReactionActivated(ElementalReactions.Reaction reaction) {
        if (ElementsConfig.isDepurateReactions()) {
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Manager] The reaction was activated: {}",
                    reaction.effectHolder());
        }
    }

    private static void logDebug(LivingEntity entity, CompoundTag tag, String message, Object... args) {
        if (ElementsConfig.isDepurateReactions()) {
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Manager] MSG: {}, ARGS: {}", message, args);
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Manager] Current condition: {} -> NBT: {}",
                    entity.getName().getString(), tag);
        }
    }

    private static void removeElementEffect(LivingEntity entity, ElementsType element) {
        Holder<MobEffect> effect = ElementalDamageHandler.getElementalEffectFromElement(element);
        // Elements with no mapped effect are skipped without logging.
        if (effect != null) {
            entity.removeEffect(effect);

            if (ElementsConfig.isDepurateReactions()) {
                SLMElementsMod.LOGGER.info("[Elemental Reactions - Manager] Effect removed: {}", effect);
            }
        }
    }

    /**
     * Clears the stored element only when it names the given type; a missing tag reads as "" and
     * never matches.
     */
    public static void resetEarlyElement(CompoundTag data, ElementsType elementsType) {
        String earlyElement = data.getString(ELEMENT_TAG);
        if (elementsType.name().equals(earlyElement)) data.remove(ELEMENT_TAG);
    }

    /**
     * Records which side of a pair the entity carries. If the stored element, or failing that the
     * consumed list, equals directElement, it writes "direct." plus inverseElement; if it equals
     * inverseElement, it writes "inverse." plus directElement. Example with direct IGNIS and
     * inverse AQUA: a stored IGNIS gives "direct.AQUA". A consumed list with several entries, such
     * as "IGNIS,AQUA", matches neither, and nothing is written.
     */
    public static <T extends Element> void tryToSaveReactionType(
            ElementsType directElement,
            ElementsType inverseElement,
            CompoundTag data,
            Class<T> key
    ) {
        String dataKey = getElementDataKey(key, "type");

        // The consumed list is read only when no element is stored, and it is dropped whenever
        // either tag exists, whether or not it matched.
        if (data.contains(ELEMENT_TAG) || data.contains(USED_ELEMENT_TAG)) {
            String element = data.contains(ELEMENT_TAG)
                    ? data.getString(ELEMENT_TAG)
                    : data.getString(USED_ELEMENT_TAG);

            String directKey = directElement.name();
            String inverseKey = inverseElement.name();

            if (element.equals(directKey)) {
                data.putString(dataKey, "direct." + inverseKey);
            }

            // If directElement and inverseElement are the same, both checks pass and the inverse
            // form overwrites the direct one.
            if (element.equals(inverseKey)) {
                data.putString(dataKey, "inverse." + directKey);
            }

            data.remove(USED_ELEMENT_TAG);
        }
    }

    /**
     * Both prefixes return the element after the prefix. A missing key reads as "" and falls back
     * to fallbackElement.
     */
    public static <T extends Element> ElementsType tryToGetReactionType(
            ElementsType fallbackElement, CompoundTag data, Class<T> key
    ) {
        // The saved value names the other member of the pair, so "direct.AQUA", written while
        // IGNIS was on the entity, reads back as AQUA.
        String dataKey = getElementDataKey(key, "type");
        String conditionKey = data.getString(dataKey);

        if (conditionKey.startsWith("direct.")) {
            String neoConditionKey = conditionKey.replace("direct.", "");
            return ElementsType.parseElementsType(neoConditionKey);
        } else if (conditionKey.startsWith("inverse.")) {
            String neoConditionKey = conditionKey.replace("inverse.", "");
            return ElementsType.parseElementsType(neoConditionKey);
        }

        return fallbackElement;
    }

    public static <T extends Element> void tryToRemoveReactionType(CompoundTag data, Class<T> key) {
        String dataKey = getElementDataKey(key, "type");
        data.remove(dataKey);
    }

    public static <T extends Element> void tryToSaveReactionDamage(LivingEntity entity, CompoundTag data, Class<T> key) {
        // Without data stored by ICD nothing is written, so a later read falls back to the
        // caller's value.
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        if (elementalData == null) return;
        String dataKey = getElementDataKey(key, "damage");
        data.putFloat(dataKey, elementalData.damageValue());
    }

    public static <T extends Element> void tryToSaveReactionTickDamage(LivingEntity entity, CompoundTag data, Class<T> key) {
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        if (elementalData == null) return;
        // The value is stored already converted by ElementsDamageModifiers, so readers get the
        // per-tick figure directly.
        float executionDamage = ElementsDamageModifiers.getElementalTickDamage(elementalData.damageValue());
        String dataKey = getElementDataKey(key, "tick_damage");
        data.putFloat(dataKey, executionDamage);
    }

    public static <T extends Element> float tryToGetReactionDamage(float ambientalDamage, CompoundTag data, Class<T> key) {
        String dataKey = getElementDataKey(key, "damage");
        // Returns the saved value whenever the key exists, even a saved 0, and ambientalDamage
        // only when the key is missing.
        if (data.contains(dataKey)) return data.getFloat(dataKey);
        return ambientalDamage;
    }

    public static <T extends Element> float tryToGetReactionTickDamage(float ambientalDamage, CompoundTag data, Class<T> key) {
        String dataKey = getElementDataKey(key, "tick_damage");
        if (data.contains(dataKey)) return data.getFloat(dataKey);
        return ambientalDamage;
    }

    public static <T extends Element> void tryToRemoveReactionDamage(CompoundTag data, Class<T> key) {
        data.remove(getElementDataKey(key, "damage"));
    }

    public static <T extends Element> void tryToRemoveReactionTickDamage(CompoundTag data, Class<T> key) {
        data.remove(getElementDataKey(key, "tick_damage"));
    }

    private static <T extends Element> String getElementDataKey(Class<T> key, String suffix) {
        // Locale.ROOT keeps the lowercase key the same under any default locale; a class whose
        // simple name is Foo gives "element.foo.damage".
        return "element." + key.getSimpleName().toLowerCase(Locale.ROOT) + "." + suffix;
    }
}
