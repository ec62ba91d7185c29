package lannerix.sl.elements.combat.matrices;

import static lannerix.sl.elements.TestHost.afterArmor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.combat.cooldowns.ICD;
import lannerix.sl.elements.combat.handlers.ElementalDamageHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/**
 * Each family of reactions, reached as the game reaches it: a second element put on an entity
 * that holds the first (ICD.applyElement, or Dev's elemental sword). Zombie: 20 health, 2 armour, on
 * the ground, so its element modifiers are Ignis 1.225, Aqua 1.1, Terra 1.15, Frost 0.9 + 0.35/3,
 * Volt 0.935, and at full health Lumen 1.2, Umbra 0.9. Reactions without a hit use ambient damage.
 */
class ReactionsTest {
    private static final float EPS = 1e-4f, FROST = 0.9f + 0.35f / 3;
    private ModLoader.Game game;

    @BeforeEach
    void start() {
        game = TestHost.start();
        TestHost.config("SLM_Elements.toml", "allowReactions", true);
        game.player().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
    }

    private Zombie zombie(double x, double z) { return TestHost.spawn(game, EntityType.ZOMBIE, x, z); }

    /** Puts the named elements on the entity one after the other, as ICD does. */
    static void add(LivingEntity entity, String elements) {
        for (String name : elements.split(" "))
            ICD.applyElement(ElementalDamageHandler.getElementalEffectFromElement(ElementsType.valueOf(name)), entity);
    }

    /** Dev hits with his iron sword (6 damage) carrying the element, or none. */
    private void hit(LivingEntity target, String element) {
        String command = element == null ? "remove-element hand" : "add-element hand " + element;
        game.server().getCommands().performPrefixedCommand(game.player().createCommandSourceStack(), "/sl module elements " + command);
        game.player().attack(target);
    }

    @Test
    void instantReactionsHitOnceAndGo() {
        Zombie melted = zombie(2, 20), frozen = zombie(2, 30), pure = zombie(2, 50), purest = zombie(2, 60);
        Zombie carrier = zombie(2, 0), near = zombie(5, 0), far = zombie(9, 0);
        // An ignis hit stores 6 for the reaction; then Frost. The type saved is the incoming FROST:
        // inverse colour, 6 * 1.25 * 0.6 = 4.5 through the frost modifier.
        hit(melted, "ignis");
        add(melted, "FROST");
        // An aqua hit (6 less armor, * 1.1) then Frost: 20 * 0.14 * (1 - 0.4 * missing / 20) * (1 - (0.7 - 6/40 * 0.7)).
        float aquaHit = afterArmor(6, 2) * 1.1f;
        hit(frozen, "aqua");
        add(frozen, "FROST");
        add(carrier, "VOLT IGNIS");
        add(game.player(), "LUMEN IGNIS"); // Flare on Dev
        for (Holder<MobEffect> effect : List.of(MobEffects.POISON, MobEffects.WITHER, MobEffects.WEAKNESS, MobEffects.MOVEMENT_SLOWDOWN, MobEffects.BLINDNESS, MobEffects.REGENERATION))
            purest.addEffect(new MobEffectInstance(effect, 200));
        add(pure, "AQUA LUMEN");
        add(purest, "LUMEN AQUA");
        float[] before = {melted.getHealth(), frozen.getHealth()};
        assertEquals(ElementsParticleConfig.getInverseMeltedColor(), TestHost.TEXTS.stream().filter(t -> t.text().equals("Melted")).findFirst().orElseThrow().color());

        TestHost.tick(game, 1);
        assertEquals(afterArmor(4.5f * FROST, 2), before[0] - melted.getHealth(), EPS);
        assertEquals(afterArmor(2.8f * (1 - 0.4f * aquaHit / 20) * 0.405f * FROST, 2), before[1] - frozen.getHealth(), EPS);
        // Overload (incoming IGNIS): 1.4 * 0.35 * 1.225 on the carrier, then 0.75 of it on every living
        // entity within 4 x 2 blocks, the carrier included; the zombie at 9 is out of reach.
        float overload = 0.49f * 1.225f;
        assertEquals(20 - afterArmor(overload, 2) - afterArmor(overload * 0.75f, 2), carrier.getHealth(), EPS);
        assertEquals(20 - afterArmor(overload * 0.75f, 2), near.getHealth(), EPS);
        assertEquals(20, far.getHealth());
        // Flare on Dev: 1.65 * 0.5, times 1.65 on a player at NORMAL difficulty, ignis 1.25 without armour; and Blindness.
        assertEquals(20 - overload * 0.75f - 1.65f * 1.65f * 0.5f * 1.25f, game.player().getHealth(), EPS);
        assertTrue(game.player().hasEffect(MobEffects.BLINDNESS));
        // Purify: 1.3 * 0.4 * 1.2, times 1.3 when it strips four harmful effects (the fifth and Regeneration stay).
        assertEquals(20 - afterArmor(0.624f, 2), pure.getHealth(), EPS);
        assertEquals(20 - afterArmor(0.624f * 1.3f, 2), purest.getHealth(), EPS);
        assertEquals(List.of(MobEffects.BLINDNESS, MobEffects.REGENERATION), purest.getActiveEffects().stream().map(MobEffectInstance::getEffect).toList());
        assertFalse(melted.hasEffect(ElementsRegistryEffects.MELTED) || frozen.hasEffect(ElementsRegistryEffects.FROZEN)
                || carrier.hasEffect(ElementsRegistryEffects.OVERLOAD) || game.player().hasEffect(ElementsRegistryEffects.FLARE)
                || purest.hasEffect(ElementsRegistryEffects.PURIFY));
    }

    @Test
    void reactionsOverTimeHurtAtTheirIntervals() {
        Zombie burning = zombie(2, 0), cold = zombie(2, 10), charged = zombie(2, 20), corrupt = zombie(2, 30), decay = zombie(2, 40);
        // A terra hit stores 6: tick damage 1 + 2.5 * 6 / 21; Burning * 1.3, * 1.15 for the incoming IGNIS.
        hit(burning, "terra");
        add(burning, "IGNIS");
        add(cold, "FROST TERRA"); // Cold (180 ticks) leaves Frost (105): both slow
        add(charged, "AQUA VOLT");
        add(corrupt, "VOLT UMBRA");
        add(decay, "TERRA UMBRA");
        float burnt = burning.getHealth();
        assertEquals(0.1 * 0.9 * 0.95, cold.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);

        TestHost.tick(game, 20); // age 20: Cold and Corruption hit, Aqua + Volt left Volt, which hits too
        assertEquals(20 - afterArmor(1.1f * 1.46f * FROST, 2), cold.getHealth(), EPS); // no * 1.15: the incoming element is TERRA
        assertEquals(20 - afterArmor(1.35f * 1.6f * 0.9f, 2), corrupt.getHealth(), EPS);
        assertEquals(20 - afterArmor(0.935f, 2), charged.getHealth(), EPS);
        assertEquals(burnt, burning.getHealth());
        assertEquals(20, decay.getHealth());
        // at or below 5 % of its max health Corruption drops the carrier to 0.1
        corrupt.setHealth(1);
        TestHost.tick(game, 1);
        assertEquals(0.1f, corrupt.getHealth());

        TestHost.tick(game, 14); // age 35: Burning, Electrocharged (1.2 * 1.53 * 0.935) and Decay (1.15 * 1.37 * 1.15)
        assertEquals(burnt - afterArmor((1 + 15f / 21) * 1.3f * 1.15f * 1.225f, 2), burning.getHealth(), EPS);
        assertEquals(20 - afterArmor(0.935f, 2) - afterArmor(1.2f * 1.53f * 0.935f, 2), charged.getHealth(), EPS);
        assertEquals(20 - afterArmor(1.15f * 1.37f * 1.15f, 2), decay.getHealth(), EPS);

        TestHost.tick(game, 71); // age 106: Frost is over, Cold not
        assertEquals(0.1 * 0.95, cold.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        TestHost.tick(game, 74); // age 180: Cold is over, and its slow with it
        assertFalse(cold.hasEffect(ElementsRegistryEffects.COLD));
        assertEquals(0.1, cold.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void propagatorsHurtAndSpreadTheirElementWithin5By4Blocks() {
        // Aero's ambient 1.3 * 0.25 through the carrier's modifier for the element, alike for all.
        Object[][] cases = {{"AERO IGNIS", ElementsRegistryEffects.FIRESTORM, "IGNIS", 1.225f},
                {"AQUA AERO", ElementsRegistryEffects.WHIRLPOOL, "AQUA", 1.1f}, {"AERO TERRA", ElementsRegistryEffects.DUSTSTORM, "TERRA", 1.15f},
                {"FROST AERO", ElementsRegistryEffects.BLIZZARD, "FROST", FROST}, {"AERO VOLT", ElementsRegistryEffects.STORMCALL, "VOLT", 0.935f},
                {"LUMEN AERO", ElementsRegistryEffects.RESPLENDENCE, "LUMEN", 1.2f}, {"AERO UMBRA", ElementsRegistryEffects.OBSCURITY, "UMBRA", 0.9f},
                // Eclipse: 1.35 * 0.3; Umbra within half of 5 blocks (Dev at 2), Lumen beyond (the zombie at 3)
                {"UMBRA LUMEN", ElementsRegistryEffects.ECLIPSE, "UMBRA", 0.9f, "LUMEN", 1.2f}};
        for (Object[] c : cases) {
            game = TestHost.start();
            Zombie carrier = zombie(2, 0), near = zombie(5, 0), far = zombie(10, 0);
            add(carrier, (String) c[0]);
            assertTrue(carrier.hasEffect((Holder<MobEffect>) c[1]));
            TestHost.tick(game, 1);
            float base = c.length > 4 ? 1.35f * 0.3f : 1.3f * 0.25f;
            float inner = base * (float) c[3], outer = c.length > 4 ? base * (float) c[5] : inner;
            String outerElement = (String) c[c.length > 4 ? 4 : 2];
            assertEquals(20 - afterArmor(inner, 2), carrier.getHealth(), EPS, (String) c[0]);
            assertEquals(20 - inner, game.player().getHealth(), EPS, (String) c[0]); // Dev has no armor
            assertEquals(20 - afterArmor(outer, 2), near.getHealth(), EPS, (String) c[0]);
            assertEquals(20, far.getHealth());
            for (LivingEntity e : List.of(carrier, game.player()))
                assertTrue(e.hasEffect(ElementalDamageHandler.getElementalEffectFromElement(ElementsType.valueOf((String) c[2]))), (String) c[0]);
            assertTrue(near.hasEffect(ElementalDamageHandler.getElementalEffectFromElement(ElementsType.valueOf(outerElement))), (String) c[0]);
            assertTrue(far.getActiveEffects().isEmpty());
            assertFalse(carrier.hasEffect((Holder<MobEffect>) c[1]));
        }
    }

    @Test
    void statesChangeTheCarrierWhileTheyLast() {
        Zombie rooted = zombie(2, 0), armoured = zombie(2, 10), superconductor = zombie(2, 20), shielded = zombie(2, 30), crystal = zombie(2, 40), crystalArmoured = zombie(2, 50);
        armoured.getAttribute(Attributes.ARMOR).setBaseValue(20);
        crystalArmoured.getAttribute(Attributes.ARMOR).setBaseValue(20);
        shielded.setAbsorptionAmount(10);
        add(rooted, "AQUA TERRA");
        add(armoured, "FROST VOLT");
        add(superconductor, "VOLT FROST");
        add(shielded, "LUMEN TERRA");
        add(crystal, "TERRA LUMEN");
        add(crystalArmoured, "LUMEN TERRA");
        assertEquals(0.1 * 0.85, rooted.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        // Superconductor: armour of 8 or more * 0.75; at 8 or less hits * 1.2. Crystallize: absorption
        // * 0.55 first, else armour of 8 or more * 0.9; without absorption at 8 or less hits * 1.05.
        assertEquals(15, armoured.getArmorValue());
        assertEquals(5.5f, shielded.getAbsorptionAmount());
        assertEquals(18, crystalArmoured.getArmorValue());
        hit(superconductor, null);
        hit(crystal, null);
        hit(armoured, null);
        assertEquals(20 - afterArmor(6, 2) * 1.2f, superconductor.getHealth(), EPS);
        assertEquals(20 - afterArmor(6, 2) * 1.05f, crystal.getHealth(), EPS);
        assertEquals(20 - afterArmor(6, 15), armoured.getHealth(), EPS);

        // the other states add to the modifier of one element (sword hits of 6)
        Object[][] bonus = {{"IGNIS UMBRA", "ignis", 1.225f + 0.13f}, {"UMBRA AQUA", "aqua", 1.1f + 0.18f},
                {"LUMEN FROST", "frost", FROST + 0.1f}, {"LUMEN VOLT", "lumen", 1.2f + 0.2f}, {"FROST UMBRA", "umbra", 0.9f + 0.19f},
                {"TERRA AQUA", "terra", 1.15f + 0.12f}, {"VOLT TERRA", "volt", 0.935f + 0.16f}};
        for (int i = 0; i < bonus.length; i++) {
            Zombie z = zombie(20, 10 * i);
            add(z, (String) bonus[i][0]);
            hit(z, (String) bonus[i][1]);
            assertEquals(20 - afterArmor(6, 2) * (float) bonus[i][2], z.getHealth(), EPS, (String) bonus[i][0]);
        }

        TestHost.tick(game, 220); // Rooted (200), Superconductor and Crystallize (220) are over
        assertEquals(0.1, rooted.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(20, armoured.getArmorValue());
        assertEquals(20, crystalArmoured.getArmorValue());

        // Conductor rolls 10 % every 60 ticks of the carrier's age; a strike brings a bolt, hurts 5 and
        // ends it. 40 carriers of 220 ticks (3 rolls or more each) all miss with odds 0.9^120 < 1e-5.
        for (int i = 0; i < 40; i++) {
            Zombie z = zombie(40, 10 * i);
            add(z, "TERRA VOLT");
            for (int t = 0; t < 219 && z.hasEffect(ElementsRegistryEffects.CONDUCTOR); t++) TestHost.tick(game, 1);
            if (z.hasEffect(ElementsRegistryEffects.CONDUCTOR)) continue;
            assertEquals(20 - afterArmor(5, 2), z.getHealth(), EPS);
            assertEquals("lightningBolt", z.getLastDamageSource().getMsgId());
            assertFalse(game.server().overworld().getEntities(null, z.getBoundingBox().inflate(1), e -> e instanceof LightningBolt).isEmpty());
            return;
        }
        throw new AssertionError("no lightning in 40 Conductors");
    }
}
