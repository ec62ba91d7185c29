package lannerix.sl.elements.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.combat.damage.ElementsDamageModifiers;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** The rules behind elemental melee damage: what each element's modifier reads from the target, and the state effects' bonuses. */
class ElementsDamageModifiersTest {
    private Zombie zombie;

    @BeforeEach
    void start() { zombie = TestHost.spawn(TestHost.start(), EntityType.ZOMBIE, 2, 0); }

    /** A hit of 10 with the element on the zombie as it is now. */
    private void check(ElementsType element, double expected) {
        assertEquals(expected, ElementsDamageModifiers.applyElementalModifiers(zombie, 10f, element), 1e-4, element.name());
    }

    private void add(Holder<MobEffect> effect) { zombie.addEffect(new MobEffectInstance(effect, 100)); }

    @Test
    void armorLowersIgnisAndRaisesVolt() {
        // Ignis 1.25 at no armor to 1.0 at 20, then toward 0.9 at 30 and no lower; Volt 0.9 to 1.25 at 20 and no higher
        double[][] rows = {{0, 12.5, 9}, {10, 11.25, 10.75}, {20, 10, 12.5}, {25, 9.5, 12.5}, {40, 9, 12.5}};
        for (double[] row : rows) {
            zombie.getAttribute(Attributes.ARMOR).setBaseValue(row[0]);
            check(ElementsType.IGNIS, row[1]);
            check(ElementsType.VOLT, row[2]);
        }
        add(ElementsRegistryEffects.SHRIVELLED); // +0.13 to Ignis
        add(ElementsRegistryEffects.CONDUCTOR); // +0.16 to Volt
        check(ElementsType.IGNIS, 10.3);
        check(ElementsType.VOLT, 14.1);
        check(ElementsType.PHYSICAL, 10);
    }

    @Test
    void maxHealthLowersAquaAndRaisesFrost() {
        // t = max health / 60, at most 1: Aqua 1.2 - 0.3 t, Frost 0.9 + 0.35 t
        double[][] rows = {{20, 11, 9 + 3.5 / 3}, {60, 9, 12.5}, {120, 9, 12.5}};
        for (double[] row : rows) {
            zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(row[0]);
            check(ElementsType.AQUA, row[1]);
            check(ElementsType.FROST, row[2]);
        }
        add(ElementsRegistryEffects.DROWNING); // +0.18 to Aqua
        add(ElementsRegistryEffects.HYPERCONDUCTOR); // +0.1 to Frost
        check(ElementsType.AQUA, 10.8);
        check(ElementsType.FROST, 13.5);
    }

    @Test
    void theGroundFavoursTerraAndTheAirAero() {
        check(ElementsType.TERRA, 11.5);
        check(ElementsType.AERO, 9);
        zombie.setPos(2, 66.5, 0);
        check(ElementsType.TERRA, 9);
        check(ElementsType.AERO, 11.5);
        add(ElementsRegistryEffects.ROOTED); // +0.12 to Terra
        check(ElementsType.TERRA, 10.2);
    }

    @Test
    void healthRatioRaisesLumenAndLowersUmbra() {
        check(ElementsType.LUMEN, 12);
        check(ElementsType.UMBRA, 9);
        zombie.setHealth(5); // ratio 0.25: Lumen 0.9 + 0.3 * 0.25, Umbra 1.25 - 0.35 * 0.25
        check(ElementsType.LUMEN, 9.75);
        check(ElementsType.UMBRA, 11.625);
        add(ElementsRegistryEffects.LUMISHOCK); // +0.2 to Lumen
        add(ElementsRegistryEffects.SHADOWFROST); // +0.19 to Umbra
        check(ElementsType.LUMEN, 11.75);
        check(ElementsType.UMBRA, 13.525);
    }
}
