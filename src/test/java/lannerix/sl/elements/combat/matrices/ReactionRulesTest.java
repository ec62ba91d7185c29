package lannerix.sl.elements.combat.matrices;

import static lannerix.sl.elements.TestHost.afterArmor;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.AQUA;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.BURNING;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.DECAY;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.FROST;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.FROZEN;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.IGNIS;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.MELTED;
import static lannerix.sl.elements.registry.ElementsRegistryEffects.REACTIONS_SHIELD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.combat.cooldowns.ERCS;
import lannerix.sl.elements.combat.cooldowns.ERGCS;
import lannerix.sl.elements.combat.handlers.ElementalDamageHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.config.ElementsParticleConfig;

/** The rules under the reactions: the setting, results, the matrix's directions, ERCS, ERGCS and the shield. */
class ReactionRulesTest {
    private static final String CONFIG = "SLM_Elements.toml";
    private ModLoader.Game game;

    @BeforeEach
    void start() {
        game = TestHost.start();
        TestHost.config(CONFIG, "allowReactions", true);
    }

    private Zombie zombie(double x, double z) { return TestHost.spawn(game, EntityType.ZOMBIE, x, z); }

    private static void add(LivingEntity entity, String elements) { ReactionsTest.add(entity, elements); }

    private static List<Holder<MobEffect>> effects(LivingEntity entity) {
        return entity.getActiveEffects().stream().map(MobEffectInstance::getEffect).toList();
    }

    private static List<Integer> colors(String text) {
        return TestHost.TEXTS.stream().filter(t -> t.text().equals(text)).map(t -> t.color()).toList();
    }

    @Test
    void withReactionsOffNothingReactsNorIsRecorded() {
        TestHost.config(CONFIG, "allowReactions", false);
        Zombie z = zombie(2, 0);
        add(z, "AQUA FROST");
        TestHost.tick(game, 1);
        assertEquals(List.of(AQUA, FROST), effects(z));
        assertEquals(20, z.getHealth());
        assertEquals(List.of("Aqua", "Frost"), TestHost.TEXTS.stream().map(t -> t.text()).toList());
        // the held Aqua was never recorded, so once reactions are on, Ignis only starts a pair
        TestHost.config(CONFIG, "allowReactions", true);
        add(z, "IGNIS");
        assertEquals(List.of(AQUA, FROST, IGNIS), effects(z));
    }

    @Test
    void aResultStaysAReactionWithoutOneConsumesBothAndLikeElementsNeverReact() {
        Zombie kept = zombie(2, 0), consumed = zombie(2, 10);
        add(kept, "AQUA FROST");
        assertEquals(List.of(FROST, FROZEN), effects(kept));
        add(consumed, "IGNIS FROST");
        assertEquals(List.of(MELTED), effects(consumed));
        assertEquals(0.1, consumed.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9); // Frost's slow went with the consumed Frost
        TestHost.tick(game, 1);
        // the Frost left by Frozen is the one held: Ignis now melts it and stays (Frost + Ignis leaves Ignis)
        add(kept, "IGNIS");
        assertEquals(List.of(IGNIS, MELTED), effects(kept));
        // after a reaction without result the next element starts a new pair
        add(consumed, "AQUA");
        assertEquals(List.of(AQUA), effects(consumed));
        add(consumed, "FROST");
        assertEquals(List.of(FROST, FROZEN), effects(consumed));
        for (ElementsType element : List.of(ElementsType.IGNIS, ElementsType.AQUA, ElementsType.TERRA, ElementsType.FROST,
                ElementsType.VOLT, ElementsType.AERO, ElementsType.LUMEN, ElementsType.UMBRA)) {
            Zombie twice = zombie(20, 10 * element.ordinal());
            add(twice, element.name() + " " + element.name());
            assertEquals(List.of(ElementalDamageHandler.getElementalEffectFromElement(element)), effects(twice));
        }
    }

    @Test
    void aPairReactsOtherwiseTheOtherWayRound() {
        Zombie aquaFirst = zombie(2, 0), ignisFirst = zombie(2, 10), terraFirst = zombie(2, 20), ignisThenTerra = zombie(2, 30);
        // Vaporized keeps the incoming element: Ignis on Aqua is direct (IGNIS damage, 1.6 * 0.45 * 1.18 * ignis 1.225,
        // leaves nothing); Aqua on Ignis inverse (AQUA damage, 1.6 * 0.45 * aqua 1.1, leaves Aqua).
        add(aquaFirst, "AQUA IGNIS");
        add(ignisFirst, "IGNIS AQUA");
        assertEquals(List.of(ElementsParticleConfig.getDirectVaporizedColor(), ElementsParticleConfig.getInverseVaporizedColor()), colors("Vaporized"));
        TestHost.tick(game, 1);
        assertEquals(20 - afterArmor(0.72f * 1.18f * 1.225f, 2), aquaFirst.getHealth(), 1e-4);
        assertEquals("ignis_damage", aquaFirst.getLastDamageSource().getMsgId());
        assertEquals(List.of(), effects(aquaFirst));
        assertEquals(20 - afterArmor(0.72f * 1.1f, 2), ignisFirst.getHealth(), 1e-4);
        assertEquals("aqua_damage", ignisFirst.getLastDamageSource().getMsgId());
        assertEquals(List.of(AQUA), effects(ignisFirst));
        // Burning: 180 ticks from Terra then Ignis, 140 from Ignis then Terra, which leaves Ignis
        add(terraFirst, "TERRA IGNIS");
        add(ignisThenTerra, "IGNIS TERRA");
        assertEquals(List.of(BURNING), effects(terraFirst));
        assertEquals(180, terraFirst.getEffect(BURNING).getDuration());
        assertEquals(List.of(IGNIS, BURNING), effects(ignisThenTerra));
        assertEquals(140, ignisThenTerra.getEffect(BURNING).getDuration());
    }

    @Test
    void ercsRefusesTheSameReactionOnTheSameEntityUntilItsTimeAndTheFlagsLogIt() throws Exception {
        Zombie z = zombie(2, 0), other = zombie(2, 10), quiet = zombie(2, 20);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        String off, reactionsOnly, both;
        long applied;
        try {
            add(quiet, "IGNIS FROST");
            off = log.toString();
            TestHost.config(CONFIG, "depurateReactions", true);
            add(z, "IGNIS FROST"); // Melted, 925 ms
            applied = System.currentTimeMillis();
            reactionsOnly = log.toString().substring(off.length());
            TestHost.config(CONFIG, "depurateERCS", true);
            TestHost.tick(game, 1);
            add(z, "IGNIS FROST"); // refused, the inputs are used up all the same
            assertEquals(List.of(), effects(z));
            add(other, "IGNIS FROST"); // another entity
            assertEquals(List.of(MELTED), effects(other));
            add(z, "FROST IGNIS"); // the other direction is a reaction of its own (850 ms)
            assertEquals(List.of(IGNIS, MELTED), effects(z));
            both = log.toString().substring(off.length() + reactionsOnly.length());
        } finally {
            System.setErr(err);
            TestHost.config(CONFIG, "depurateReactions", false);
            TestHost.config(CONFIG, "depurateERCS", false);
        }
        assertFalse(off.contains("[Elemental Reactions") || off.contains("[ERCS]"), off);
        assertTrue(reactionsOnly.contains("[Elemental Reactions - Matrix] Applying reaction: IGNIS + FROST"), reactionsOnly);
        assertFalse(reactionsOnly.contains("[ERCS]"), reactionsOnly);
        assertTrue(both.contains("[Elemental Reactions - Matrix] Reaction on cooldown: IGNIS + FROST"), both);
        assertTrue(both.contains("Expires in 925 ms") && both.contains("Expires in 850 ms"), both);

        TestHost.tick(game, 1);
        Thread.sleep(Math.max(0, applied + 930 - System.currentTimeMillis()));
        add(z, "FROST"); // Ignis held, then Frost: Melted again once 925 ms have passed
        assertEquals(List.of(MELTED), effects(z));

        // once every cooldown has run out, the next one applied leaves only its own entity in the map
        Thread.sleep(1000);
        add(other, "AQUA FROST");
        Field cooldowns = ERCS.class.getDeclaredField("ERCS_COOLDOWNS");
        cooldowns.setAccessible(true);
        assertEquals(Set.of(other.getUUID()), ((Map<?, ?>) cooldowns.get(null)).keySet());
    }

    @Test
    void atABudgetOf205TheShieldRefusesReactionsUntilItDrainsBelow10() {
        Zombie z = zombie(30, 0);
        // distinct reactions, each ticked once: 25 Frozen, 13 Hyperconductor, 13 Melted (Frost + Ignis, leaves Ignis),
        // 10 Vaporized (leaves Aqua), 11 Purify, 15 Crystallize, 13 Shadowfrost, 13 Drowning, 11 Shrivelled,
        // 10 Superconductor, 17 Melted, 12 Vaporized, 7 Flare, 8 Overload, 1 + 1 Rooted (not weighed), 16 Eclipse
        // (puts Umbra back), 9 Dusk = 205
        String[] steps = {"AQUA FROST", "LUMEN", "FROST IGNIS", "AQUA", "LUMEN", "LUMEN TERRA", "UMBRA FROST", "UMBRA AQUA",
                "IGNIS UMBRA", "VOLT FROST", "IGNIS FROST", "AQUA IGNIS", "LUMEN IGNIS", "VOLT IGNIS", "AQUA TERRA", "TERRA AQUA",
                "LUMEN UMBRA", "AERO"};
        for (String step : steps) {
            assertFalse(z.hasEffect(REACTIONS_SHIELD), step);
            add(z, step);
            TestHost.tick(game, 1);
        }
        assertEquals(205, ERGCS.getCooldown(z.getUUID()));
        // The shield ticks on even durations and drains on even game times: put on at an odd game time the
        // two meet every other tick. Dusk's hit (hurt time 9 left) adds a step on 4 of them.
        TestHost.tick(game, 1);
        add(z, "TERRA"); // Umbra + Terra (Decay) refused: no Decay, the shield for 400 ticks instead
        assertFalse(z.hasEffect(DECAY));
        assertEquals(400, z.getEffect(REACTIONS_SHIELD).getDuration());
        assertEquals(205, ERGCS.getCooldown(z.getUUID()));
        TestHost.tick(game, 20);
        assertEquals(205 - 4 - 10, ERGCS.getCooldown(z.getUUID()));
        add(z, "UMBRA TERRA"); // below 205 now, but refused while the shield lasts
        assertFalse(z.hasEffect(DECAY));
        int ticks = 20;
        while (z.hasEffect(REACTIONS_SHIELD) && ticks < 400) {
            TestHost.tick(game, 1);
            ticks++;
        }
        // 191 - (k + 1) / 2 + 10 < 10 first at tick 383, 17 ticks before the shield would end; its end resets the budget
        assertEquals(383, ticks);
        assertEquals(0, ERGCS.getCooldown(z.getUUID()));
        add(z, "UMBRA TERRA");
        assertTrue(z.hasEffect(DECAY));
    }
}
