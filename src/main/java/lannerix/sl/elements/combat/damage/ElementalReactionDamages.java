/*
 * Turns a reaction's source damage into final reaction damage: most methods scale sourceDamage by
 * a reaction coefficient, sometimes times a bonus tied to the triggering element, then pass the
 * product to ElementsDamageModifiers.applyElementalModifiers so the target's armor, health,
 * grounding or effects adjust it. Decay, corruption, purify, electrocharged, cold, burning and
 * frozen always apply one fixed element's modifiers, while eclipse, flare, whirl, overload, melted
 * and vaporized use the element the caller passes. Frozen alone derives its damage from the
 * target's max and current health and a weapon damage value instead of a coefficient.
 */
package lannerix.sl.elements.combat.damage;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.combat.handlers.ElementsType;

public class ElementalReactionDamages {

    /**
     * Neutral scalar used when a reaction's element bonus does not apply.
     */
    private static final float CONSTANT_ONE = 1.0f;
    /**
     * The inverse bonuses multiply a reaction's coefficient only when the element passed in
     * matches the one its method tests.
     */
    private static final float VAPORIZED_INVERSE_BONUS = 1.18f;

    private static final float MELTED_INVERSE_BONUS = 1.25f;
    private static final float BURNING_INVERSE_BONUS = 1.15f;
    private static final float COLD_INVERSE_BONUS = 1.15f;
    /**
     * Coefficients below 1 shrink the source damage (whirl keeps a quarter); those above 1 amplify
     * it (corruption adds 60%).
     */
    private static final float WHIRL_REACTIONS = 0.25f;
    private static final float ECLIPSE_REACTIONS = 0.3f;
    private static final float MELTED_REACTIONS = 0.6F;
    private static final float FLARE_REACTIONS = 0.5F;
    private static final float VAPORIZED_REACTIONS = 0.45f;
    private static final float PURIFY_REACTIONS = 0.4f;
    private static final float OVERLOAD_REACTIONS = 0.35F;
    private static final float BURNING_REACTIONS = 1.3f;
    private static final float DECAY_REACTIONS = 1.37f;
    private static final float COLD_REACTIONS = 1.46F;
    private static final float ELECTROCHARGED_REACTIONS = 1.53f;
    private static final float CORRUPTION_REACTIONS = 1.6f;

    public static float getDecayReactionDamage(@NotNull LivingEntity entity, float sourceDamage) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * DECAY_REACTIONS, ElementsType.TERRA);
    }

    public static float getCorruptionReactionDamage(@NotNull LivingEntity entity,float sourceDamage) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * CORRUPTION_REACTIONS,ElementsType.UMBRA);
    }

    public static float getEclipseReactionDamage(@NotNull LivingEntity entity,float sourceDamage,ElementsType elements) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * ECLIPSE_REACTIONS,elements);
    }

    public static float getPurifyReactionDamage(@NotNull LivingEntity entity, float sourceDamage) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * PURIFY_REACTIONS, ElementsType.LUMEN);
    }

    public static float getFlareReactionsDamage(@NotNull LivingEntity entity, float sourceDamage,ElementsType elementsType) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * FLARE_REACTIONS,elementsType);
    }

    /**
     * Parameter order varies: whirl, overload, cold, burning, melted and vaporized take the
     * element before sourceDamage, whereas eclipse and flare take it after.
     */
    public static float getWhirlReactionsDamage(@NotNull LivingEntity entity,ElementsType elements, float sourceDamage) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * WHIRL_REACTIONS, elements);
    }

    public static float getOverloadReactionDamage(@NotNull LivingEntity entity,ElementsType elements,float sourceDamage) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * OVERLOAD_REACTIONS, elements);
    }

    public static float getElectrochargedReactionDamage(@NotNull LivingEntity entity,float sourceDamage) {
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * ELECTROCHARGED_REACTIONS,ElementsType.VOLT);
    }

    public static float getColdReactionDamage(@NotNull LivingEntity entity,ElementsType elements,float sourceDamage) {
        // With FROST the coefficient becomes 1.46 * 1.15 = 1.679; any other element keeps 1.46,
        // and FROST modifiers apply either way.
        float reactionScalar = elements == ElementsType.FROST  ? COLD_INVERSE_BONUS : CONSTANT_ONE;
        return ElementsDamageModifiers.applyElementalModifiers(entity, sourceDamage * COLD_REACTIONS * reactionScalar, ElementsType.FROST);
    }

    public static float getBurningReactionDamage(@NotNull LivingEntity entity, ElementsType elements, float sourceDamage) {
        // An IGNIS trigger raises the coefficient to 1.3 * 1.15 = 1.495; IGNIS modifiers apply
        // regardless of the element passed.
        float reactionScalar = (elements == ElementsType.IGNIS) ? BURNING_INVERSE_BONUS : CONSTANT_ONE;
        return ElementsDamageModifiers.applyElementalModifiers(entity,sourceDamage * BURNING_REACTIONS * reactionScalar, ElementsType.IGNIS);
    }

    public static float getMeltedReactionDamage(@NotNull LivingEntity entity, ElementsType elements, float sourceDamage) {
        // FROST lifts melt from 0.6 to 0.75 of sourceDamage; unlike cold and burning, the
        // modifiers used are those of the passed element.
        float reactionScalar = (elements == ElementsType.FROST ? MELTED_INVERSE_BONUS : CONSTANT_ONE);
        return ElementsDamageModifiers.applyElementalModifiers(entity, reactionScalar * sourceDamage * MELTED_REACTIONS, elements);
    }

    public static float getVaporizedReactionDamage(@NotNull LivingEntity entity, ElementsType elements ,float sourceDamage) {
        // IGNIS lifts vaporize from 0.45 to 0.45 * 1.18 = 0.531 of sourceDamage, again modified by
        // the passed element.
        float reactionScalar = (elements == ElementsType.IGNIS ? VAPORIZED_INVERSE_BONUS : CONSTANT_ONE);
        return ElementsDamageModifiers.applyElementalModifiers(entity, reactionScalar * sourceDamage * VAPORIZED_REACTIONS, elements);
    }

    /**
     * Base is 14% of max health, cut by up to 40% as the target loses health and scaled by weapon
     * damage: weaponScalingFactor falls linearly from 0.7 at 0 damage to 0 at 40 or more, so a
     * weapon dealing 0 keeps only 30% of the base.
     */
    public static float getFrozenReactionDamage(@NotNull LivingEntity entity, float weaponDamage) {
        float maxHealth = entity.getMaxHealth();
        float currentHealth = entity.getHealth();
        float weaponScalingFactor  = Math.max(0, 0.7f - (weaponDamage / 40.0f) * 0.7f);
        float baseDamage = maxHealth * 0.14f;
        float healthFactor = Math.max(1.0f - currentHealth  / maxHealth, 0.0f);
        float damageReduction  = Math.min(healthFactor  * 0.4f , 0.4f);
        // Example: max 20, health 10, weaponDamage 20 gives factor 0.35, base 2.8 and reduction
        // 0.2, so 2.8 * 0.8 * 0.65 = 1.456 before modifiers.
        float damageAmount  = baseDamage * (1.0f - damageReduction) * (1.0f - weaponScalingFactor);

        // The 175 cap applies before the FROST modifier, so the returned value can still exceed
        // 175 when that multiplier is above 1.
        if (damageAmount >= 175) { damageAmount  = 175; }

        return ElementsDamageModifiers.applyElementalModifiers(entity, damageAmount, ElementsType.FROST);
    }
}
