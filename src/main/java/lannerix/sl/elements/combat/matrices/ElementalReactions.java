/*
 * Holds an asymmetric table of elemental reactions, keyed first by the element already on the
 * target and then by the element arriving, and applies the matching reaction's effect to a living
 * entity. applyReaction finds the pair through getReaction. It then checks the global cooldown and
 * the reaction shield before the per-reaction cooldown, and only when all three pass does it add
 * the effects and record both cooldowns. The static initializer fills the table once, and every
 * call reads it. Logging runs only when ElementsConfig.isDepurateReactions() returns true.
 */
package lannerix.sl.elements.combat.matrices;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.combat.cooldowns.ERCS;
import lannerix.sl.elements.combat.cooldowns.ERGCS;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class ElementalReactions {
    /**
     * Duration in ticks for reactions that act at once; 10 ticks is half a second at the usual 20
     * ticks per second.
     */
    static final int INSTA_REACTION = 10;
    /**
     * Every entry whose resultingElement is null uses this as resultingElementDuration, and
     * applyResultingElement skips those entries, so the value is never applied.
     */
    static final int NO_RETURN = 0;

    /**
     * One table cell: the effect to add, the element the target is left with (null for none), how
     * long the reaction effect lasts and how long the follow-up lasts, both in ticks.
     */
    public record Reaction(Holder<MobEffect> effectHolder, ElementsType resultingElement, int reactionDuration,
                           int resultingElementDuration) {
        /**
         * Wraps effectHolder with the given tick count and the constructor's default amplifier;
         * applyReaction uses it for both the reaction and the follow-up, so both are the same
         * effect with different durations.
         */
        public MobEffectInstance createEffectInstance(int duration) {
            return new MobEffectInstance(effectHolder, duration);
        }
    }

    /**
     * The outer key is the element already on the target and the inner key the arriving one, and
     * getReaction reads them in that order. No inner map contains its own outer key, so an element
     * meeting itself has no reaction. The inner maps come from Map.of and cannot be changed; only
     * the outer HashMap can.
     */
    public static final Map<ElementsType, Map<ElementsType, Reaction>> REACTIONS = new HashMap<>();

    static {
        // Order matters: IGNIS then AQUA leaves AQUA for 100 ticks, while the AQUA row's IGNIS
        // entry gives the same VAPORIZED effect with no resulting element.
        REACTIONS.put(ElementsType.IGNIS, Map.of(
                ElementsType.AQUA, new Reaction(ElementsRegistryEffects.VAPORIZED, ElementsType.AQUA, INSTA_REACTION, 100),
                ElementsType.TERRA, new Reaction(ElementsRegistryEffects.BURNING, ElementsType.IGNIS, 140, 60),
                ElementsType.FROST, new Reaction(ElementsRegistryEffects.MELTED, null, INSTA_REACTION, NO_RETURN),
                ElementsType.VOLT, new Reaction(ElementsRegistryEffects.OVERLOAD, null, INSTA_REACTION, NO_RETURN),
                ElementsType.AERO, new Reaction(ElementsRegistryEffects.FIRESTORM, null, INSTA_REACTION, NO_RETURN),
                ElementsType.LUMEN, new Reaction(ElementsRegistryEffects.FLARE, null, INSTA_REACTION, NO_RETURN),
                ElementsType.UMBRA, new Reaction(ElementsRegistryEffects.SHRIVELLED, null, 200, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.AQUA, Map.of(
                ElementsType.IGNIS, new Reaction(ElementsRegistryEffects.VAPORIZED, null, INSTA_REACTION, NO_RETURN),
                ElementsType.TERRA, new Reaction(ElementsRegistryEffects.ROOTED, null, 200, NO_RETURN),
                ElementsType.FROST, new Reaction(ElementsRegistryEffects.FROZEN, ElementsType.FROST, INSTA_REACTION, 100),
                ElementsType.VOLT, new Reaction(ElementsRegistryEffects.ELECTROCHARGED, ElementsType.VOLT, 260, 160),
                ElementsType.AERO, new Reaction(ElementsRegistryEffects.WHIRLPOOL, null, INSTA_REACTION, NO_RETURN),
                ElementsType.LUMEN, new Reaction(ElementsRegistryEffects.PURIFY, null, INSTA_REACTION, NO_RETURN),
                ElementsType.UMBRA, new Reaction(ElementsRegistryEffects.DROWNING, null, 220, NO_RETURN)
        ));
        // Mirror entries can differ in timing too: TERRA then IGNIS gives BURNING for 180 ticks
        // with no resulting element, while IGNIS then TERRA gives 140 ticks and leaves IGNIS for
        // 60.
        REACTIONS.put(ElementsType.TERRA, Map.of(
                ElementsType.IGNIS, new Reaction(ElementsRegistryEffects.BURNING, null, 180, NO_RETURN),
                ElementsType.AQUA, new Reaction(ElementsRegistryEffects.ROOTED, null, 260, NO_RETURN),
                ElementsType.FROST, new Reaction(ElementsRegistryEffects.COLD, null, 200, NO_RETURN),
                ElementsType.VOLT, new Reaction(ElementsRegistryEffects.CONDUCTOR, null, 220, NO_RETURN),
                ElementsType.AERO, new Reaction(ElementsRegistryEffects.DUSTSTORM, null, INSTA_REACTION, NO_RETURN),
                ElementsType.LUMEN, new Reaction(ElementsRegistryEffects.CRYSTALLIZE, null, 220, NO_RETURN),
                ElementsType.UMBRA, new Reaction(ElementsRegistryEffects.DECAY, null, 180, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.FROST, Map.of(
                ElementsType.IGNIS, new Reaction(ElementsRegistryEffects.MELTED, ElementsType.IGNIS, INSTA_REACTION, 60),
                ElementsType.AQUA, new Reaction(ElementsRegistryEffects.FROZEN, ElementsType.FROST, INSTA_REACTION, 100),
                ElementsType.TERRA, new Reaction(ElementsRegistryEffects.COLD, ElementsType.FROST, 180, 100),
                ElementsType.VOLT, new Reaction(ElementsRegistryEffects.SUPERCONDUCTOR, null, 220, NO_RETURN),
                ElementsType.AERO, new Reaction(ElementsRegistryEffects.BLIZZARD, null, INSTA_REACTION, NO_RETURN),
                ElementsType.LUMEN, new Reaction(ElementsRegistryEffects.HYPERCONDUCTOR, null, 220, NO_RETURN),
                ElementsType.UMBRA, new Reaction(ElementsRegistryEffects.SHADOWFROST, null, 270, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.VOLT, Map.of(
                ElementsType.IGNIS, new Reaction(ElementsRegistryEffects.OVERLOAD, null, INSTA_REACTION, NO_RETURN),
                ElementsType.AQUA, new Reaction(ElementsRegistryEffects.ELECTROCHARGED, ElementsType.VOLT, 260, 160),
                ElementsType.TERRA, new Reaction(ElementsRegistryEffects.CONDUCTOR, null, 220, NO_RETURN),
                ElementsType.FROST, new Reaction(ElementsRegistryEffects.SUPERCONDUCTOR, null, 220, NO_RETURN),
                ElementsType.AERO, new Reaction(ElementsRegistryEffects.STORMCALL, null, INSTA_REACTION, NO_RETURN),
                ElementsType.LUMEN, new Reaction(ElementsRegistryEffects.LUMISHOCK, null, 220, NO_RETURN),
                ElementsType.UMBRA, new Reaction(ElementsRegistryEffects.CORRUPTION, null, 190, NO_RETURN)
        ));
        // Every pairing with AERO, in either order, is instant and leaves no resulting element.
        REACTIONS.put(ElementsType.AERO, Map.of(
                ElementsType.IGNIS, new Reaction(ElementsRegistryEffects.FIRESTORM, null, INSTA_REACTION, NO_RETURN),
                ElementsType.AQUA, new Reaction(ElementsRegistryEffects.WHIRLPOOL, null, INSTA_REACTION, NO_RETURN),
                ElementsType.TERRA, new Reaction(ElementsRegistryEffects.DUSTSTORM, null, INSTA_REACTION, NO_RETURN),
                ElementsType.FROST, new Reaction(ElementsRegistryEffects.BLIZZARD, null, INSTA_REACTION, NO_RETURN),
                ElementsType.VOLT, new Reaction(ElementsRegistryEffects.STORMCALL, null, INSTA_REACTION, NO_RETURN),
                ElementsType.LUMEN, new Reaction(ElementsRegistryEffects.RESPLENDENCE, null, INSTA_REACTION, NO_RETURN),
                ElementsType.UMBRA, new Reaction(ElementsRegistryEffects.OBSCURITY, null, INSTA_REACTION, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.LUMEN, Map.of(
                ElementsType.IGNIS, new Reaction(ElementsRegistryEffects.FLARE, null, INSTA_REACTION, NO_RETURN),
                ElementsType.AQUA, new Reaction(ElementsRegistryEffects.PURIFY, null, INSTA_REACTION, NO_RETURN),
                ElementsType.TERRA, new Reaction(ElementsRegistryEffects.CRYSTALLIZE, null, 220, NO_RETURN),
                ElementsType.FROST, new Reaction(ElementsRegistryEffects.HYPERCONDUCTOR, null, 220, NO_RETURN),
                ElementsType.VOLT, new Reaction(ElementsRegistryEffects.LUMISHOCK, null, 220, NO_RETURN),
                ElementsType.AERO, new Reaction(ElementsRegistryEffects.RESPLENDENCE, null, INSTA_REACTION, NO_RETURN),
                ElementsType.UMBRA, new Reaction(ElementsRegistryEffects.ECLIPSE, null, INSTA_REACTION, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.UMBRA, Map.of(
                ElementsType.IGNIS, new Reaction(ElementsRegistryEffects.SHRIVELLED, null, 200, NO_RETURN),
                ElementsType.AQUA, new Reaction(ElementsRegistryEffects.DROWNING, null, 220, NO_RETURN),
                ElementsType.TERRA, new Reaction(ElementsRegistryEffects.DECAY, null, 180, NO_RETURN),
                ElementsType.FROST, new Reaction(ElementsRegistryEffects.SHADOWFROST, null, 270, NO_RETURN),
                ElementsType.VOLT, new Reaction(ElementsRegistryEffects.CORRUPTION, null, 190, NO_RETURN),
                ElementsType.AERO, new Reaction(ElementsRegistryEffects.OBSCURITY, null, INSTA_REACTION, NO_RETURN),
                ElementsType.LUMEN, new Reaction(ElementsRegistryEffects.ECLIPSE, null, INSTA_REACTION, NO_RETURN)
        ));
    }

    /**
     * Does nothing when the pair has no reaction. A blocked global cooldown or an active shield
     * ends the call before ERCS is consulted. Cooldowns are recorded only after the effects are
     * added, so a reaction refused by either check records no cooldown.
     */
    public static void applyReaction(LivingEntity entity, ElementsType first, ElementsType second) {
        Reaction reaction = getReaction(first, second);
        if (reaction != null) {
            UUID entityId = entity.getUUID();
            // An entity already carrying the shield is treated like one on global cooldown, so no
            // reaction gets through while the shield lasts.
            if (ERGCS.isBlocked(entityId) || entity.hasEffect(ElementsRegistryEffects.REACTIONS_SHIELD)) {
                logReactionOnGlobalCooldown(entityId);
                applyReactionShield(entity);
                return;
            }

            // The reaction effect goes on before the follow-up, and only then are the per-reaction
            // cooldown and the global entry written.
            if (ERCS.canReact(entityId, reaction)) {
                createReaction(entity, reaction);
                applyResultingElement(entity, reaction);
                logReactionDebug(first, second, reaction);
                ERCS.applyCooldown(entityId, reaction);
                ERGCS.addReaction(entityId, reaction);
            } else {
                logReactionOnCooldown(first, second);
            }
        }
    }

    public static Reaction getReaction(ElementsType first, ElementsType second) {
        // A first element with no row falls back to an empty map, so a pair with no entry returns
        // null.
        return REACTIONS.getOrDefault(first, Map.of()).get(second);
    }

    private static void createReaction(LivingEntity entity, Reaction reaction) {
        // Adds the reaction effect for reactionDuration ticks, for example 10 for INSTA_REACTION
        // or 260 for AQUA then VOLT.
        entity.addEffect(reaction.createEffectInstance(reaction.reactionDuration));
    }

    private static void applyResultingElement(LivingEntity entity, Reaction reaction) {
        // Runs only for entries with a resulting element. It adds the reaction's own effect again,
        // because createEffectInstance always uses effectHolder, this time for
        // resultingElementDuration; for example VAPORIZED for 100 ticks after IGNIS then AQUA.
        if (reaction.resultingElement != null) {
            entity.addEffect(reaction.createEffectInstance(reaction.resultingElementDuration));
        }
    }

    private static void applyReactionShield(LivingEntity entity) {
        // Adds the shield only when it is absent, so repeated blocked attempts do not restart its
        // 400 ticks (20 seconds). The arguments are amplifier 0, not ambient, particles shown,
        // icon hidden.
        if (!entity.hasEffect(ElementsRegistryEffects.REACTIONS_SHIELD)) {
            entity.addEffect(new MobEffectInstance(ElementsRegistryEffects.REACTIONS_SHIELD, 400, 0, false, true, false));
        }
    }

    private static void logReactionDebug(ElementsType first, ElementsType second, Reaction reaction) {
        // The other log helpers in this class use the same config check, so all of them are silent
        // unless it returns true.
        if (ElementsConfig.isDepurateReactions()) {
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Matrix] Applying reaction: {} + {} -> {} with reaction duration: {} and duration of the resulting element: {}",
                    first, second, reaction.effectHolder, reaction.reactionDuration, reaction.resultingElementDuration);
        }
    }

    private static void logReactionOnCooldown(ElementsType first, ElementsType second) {
        if (ElementsConfig.isDepurateReactions()) {
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Matrix] Reaction on cooldown: {} + {}", first, second);
        }
    }

    private static void logReactionOnGlobalCooldown(UUID entityId) {
        if (ElementsConfig.isDepurateReactions()) {
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Matrix] At Cooldown Global");
            // Prints this entity's entry in ERGCS_GLOBAL_COOLDOWNS, or 0 when it has none.
            SLMElementsMod.LOGGER.info("[Elemental Reactions - Matrix] Global cooldown condition: {}", ERGCS.ERGCS_GLOBAL_COOLDOWNS.getOrDefault(entityId, 0));
        }
    }
}
