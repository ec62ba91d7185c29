/*
 * Adjusts elemental damage by properties of the target: applyElementalModifiers dispatches on the
 * element to a private routine that builds a multiplier from armor, max health, current health
 * ratio or whether the entity is on the ground, then adds a flat bonus while a matching status
 * effect is active. Element values with no case return the damage unchanged.
 * getElementalTickDamage is a separate saturating curve that reads no entity, and no state is kept
 * between calls.
 */
package lannerix.sl.elements.combat.damage;

import net.minecraft.world.entity.LivingEntity;

import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class ElementsDamageModifiers {

    /**
     * Rises from 1.0 at base 0 toward 3.5: base 15 gives 1 + 2.5 * 15 / 30 = 2.25, so each further
     * point of base adds less.
     */
    public static float getElementalTickDamage(float baseDamage) {
        final float A = 2.5f;
        final float B = 15.0f;

        return 1.0f + A * baseDamage / (B + baseDamage);
    }

    public static float applyElementalModifiers(LivingEntity entity, float baseDamage, ElementsType elementsType) {
        return switch (elementsType) {
            case IGNIS -> applyIgnis(entity, baseDamage);
            case AQUA -> applyAqua(entity, baseDamage);
            case TERRA -> applyTerra(entity, baseDamage);
            case AERO -> applyAero(entity, baseDamage);
            case VOLT -> applyVolt(entity, baseDamage);
            case FROST -> applyFrost(entity, baseDamage);
            case UMBRA -> applyUmbra(entity, baseDamage);
            case LUMEN -> applyLumen(entity, baseDamage);
            default -> baseDamage;
        };
    }

    /**
     * Armor 0 gives 1.25 and armor 20 gives 1.0; above 20 the multiplier eases further to 0.9 by
     * armor 30, e.g. armor 25 gives 0.95, and SHRIVELLED then adds 0.13.
     */
    private static float applyIgnis(LivingEntity entity, float baseDamage) {
        float armor = entity.getArmorValue();
        float t = clamp(armor / 20f, 0.0f, 1.0f);
        float modifier = lerp(t, 1.25f, 1.0f);

        if (armor > 20) {
            float excess = clamp((armor - 20f) / 10f, 0f, 1f);
            modifier = lerp(excess, modifier, 0.9f);
        }

        if (entity.hasEffect(ElementsRegistryEffects.SHRIVELLED)) {
            modifier += 0.13f;
        }

        return baseDamage * modifier;
    }

    /**
     * The reverse of fire: armor 0 gives 0.9 and 20 or more gives 1.25, plus 0.16 under CONDUCTOR,
     * so heavily armored targets take more.
     */
    private static float applyVolt(LivingEntity entity, float baseDamage) {
        float armor = entity.getArmorValue();
        float t = clamp(armor / 20f, 0.0f, 1.0f);
        float modifier = lerp(t, 0.9f, 1.25f);

        if (entity.hasEffect(ElementsRegistryEffects.CONDUCTOR)) {
            modifier += 0.16f;
        }

        return baseDamage * modifier;
    }

    /**
     * Favours low max health: 20 max health gives t = 1/3 and 1.2 - 0.1 = 1.1; 60 or more gives
     * 0.9.
     */
    private static float applyAqua(LivingEntity entity, float baseDamage) {
        float maxHp = entity.getMaxHealth();
        float t = clamp(maxHp / 60f, 0.0f, 1.0f);
        float modifier = lerp(t, 1.2f, 0.9f);

        if(entity.hasEffect(ElementsRegistryEffects.DROWNING)) {
            modifier += 0.18f;
        }

        return baseDamage * modifier;
    }

    /**
     * Rises with max health: 20 gives about 1.017 and 60 or more gives 1.25, before the
     * HYPERCONDUCTOR bonus.
     */
    private static float applyFrost(LivingEntity entity, float baseDamage) {
        float maxHp = entity.getMaxHealth();
        float t = clamp(maxHp / 60f, 0.0f, 1.0f);
        float modifier = lerp(t, 0.9f, 1.25f);

        if(entity.hasEffect(ElementsRegistryEffects.HYPERCONDUCTOR)) {
            modifier += 0.1f;
        }

        return baseDamage * modifier;
    }

    /**
     * Grounded targets take 1.15 and airborne ones 0.9; aero below uses the reverse and has no
     * effect bonus.
     */
    private static float applyTerra(LivingEntity entity, float baseDamage) {
        boolean onGround = entity.onGround();
        float modifier = onGround ? 1.15f : 0.9f;

        if(entity.hasEffect(ElementsRegistryEffects.ROOTED)) {
            modifier += 0.12f;
        }

        return baseDamage * modifier;
    }

    private static float applyAero(LivingEntity entity, float baseDamage) {
        boolean onGround = entity.onGround();
        float modifier = onGround ? 0.9f : 1.15f;

        return baseDamage * modifier;
    }

    /**
     * The health ratio is not clamped, so full health gives 1.2, half gives 1.05, and health above
     * max would push past 1.2.
     */
    private static float applyLumen(LivingEntity entity, float baseDamage) {
        float hp = entity.getHealth();
        float maxHp = entity.getMaxHealth();
        float ratio = hp / maxHp;

        float modifier = lerp(ratio, 0.9f, 1.2f);
        if(entity.hasEffect(ElementsRegistryEffects.LUMISHOCK)) {
            modifier += 0.2f;
        }

        return baseDamage * modifier;
    }

    /**
     * Mirror of lumen: full health gives 0.9 and zero health 1.25, before the SHADOWFROST bonus.
     */
    private static float applyUmbra(LivingEntity entity, float baseDamage) {
        float hp = entity.getHealth();
        float maxHp = entity.getMaxHealth();
        float ratio = hp / maxHp;

        float modifier = lerp(ratio, 1.25f, 0.9f);
        if(entity.hasEffect(ElementsRegistryEffects.SHADOWFROST)) {
            modifier += 0.19f;
        }

        return baseDamage * modifier;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Returns min at t = 0 and max at t = 1; despite the names, callers pass a larger min to make
     * the value fall as t grows.
     */
    private static float lerp(float t, float min, float max) {
        return min + t * (max - min);
    }

}
