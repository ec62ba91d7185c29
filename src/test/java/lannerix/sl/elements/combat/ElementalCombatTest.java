/*
 * Each test drives a game host from TestHost.start: it arms the player with an iron sword, spawns
 * zombies, attacks them and advances ticks, then checks health, effects, ICD data, floating text,
 * knockback events and effect hooks. The game and player fields are rebuilt before every test,
 * while CALLS is static and keeps its entries across tests until it is cleared. Listeners added to
 * the global NeoForge event bus are unregistered in the same test so they cannot change later
 * ones. Expected damage is built with TestHost.afterArmor and the element modifiers worked out in
 * the comments.
 */
package lannerix.sl.elements.combat;

import static lannerix.sl.elements.TestHost.afterArmor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.api.ElementAPI;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.interfaces.mobeffects.IOnLivingDamageEffectEvent;
import lannerix.sl.elements.interfaces.mobeffects.IOnLivingUseTotemEffectEvent;
import lannerix.sl.elements.interfaces.mobeffects.IOnPlayerTickEffectEvent;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** Elemental hits and ICD, the eight element effects, floating text, no tick knockback, effect hooks. */
class ElementalCombatTest {
    /**
     * Filled in call order by the Hooked effect's hooks, so a test can assert the exact sequence;
     * it is static, so it must be cleared before a second sequence is checked.
     */
    private static final List<String> CALLS = new ArrayList<>();

    /** An effect of another mod that implements the hooks ElementsEffectsEvents forwards. */
    static class Hooked extends MobEffect implements IOnLivingDamageEffectEvent, IOnLivingUseTotemEffectEvent, IOnPlayerTickEffectEvent {
        Hooked() { super(MobEffectCategory.NEUTRAL, 0); }
        /**
         * Records the damage the hook saw, which the totem test compares with afterArmor(6, 2).
         */
        public void onLivingDamageEventPre(LivingEntity e, LivingDamageEvent.Pre event) { CALLS.add("pre " + event.getNewDamage()); }
        public void onLivingDamageEventPost(LivingEntity e, LivingDamageEvent.Post event) { CALLS.add("post"); }
        public void onLivingUseTotemEvent(LivingEntity e, LivingUseTotemEvent event) { CALLS.add("totem"); }
        public void onPlayerTickEventPre(LivingEntity e, PlayerTickEvent.Pre event) { CALLS.add("tick pre"); }
        public void onPlayerTickEventPost(LivingEntity e, PlayerTickEvent.Post event) { CALLS.add("tick post"); }
    }

    private ModLoader.Game game;
    private ServerPlayer dev;

    @BeforeEach
    void start() {
        game = TestHost.start();
        // The player of the fresh game; the attacker in every test and the one that holds the
        // elemental sword.
        dev = game.player();
        dev.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD)); // as the console does: 1 + 5 damage
    }

    /**
     * Spawns at the given x and z = 0, so each zombie starts at a known spot for the knockback and
     * text position checks.
     */
    private Zombie zombie(double x) { return TestHost.spawn(game, EntityType.ZOMBIE, x, 0); }

    /**
     * Tags whatever is in the main hand now; the tests call it again to switch elements, and later
     * hits go by the latest element.
     */
    private void sword(ElementsType element) { ElementAPI.applyElement(dev.getMainHandItem(), element); }

    @Test
    void elementalHitReplacesTheDamageAndOnlyTheSwordKnocksBack() {
        // Ignis on a zombie with armor 2: modifier 1.25 + 2/20 * (1.0 - 1.25) = 1.225, on what armor leaves
        sword(ElementsType.IGNIS);
        Zombie burnt = zombie(2);
        dev.attack(burnt);
        // Ignis scales what armor leaves of the sword's 6, so health drops by afterArmor(6, 2) *
        // 1.225.
        assertEquals(20 - afterArmor(6, 2) * 1.225f, burnt.getHealth(), 1e-4);
        // The sword hit knocks the zombie 0.4 blocks along x, from 2 to 2.4.
        assertEquals(2.4, burnt.getX(), 1e-6);
        List<Boolean> cancelled = new ArrayList<>();
        // Only pushes with positive strength are recorded, with whether they were already
        // cancelled.
        Consumer<LivingKnockBackEvent> seen = event -> { if (event.getStrength() > 0) cancelled.add(event.isCanceled()); };
        // LOWEST priority and receiving cancelled events lets the listener see the final state of
        // every knockback after all other listeners ran.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, LivingKnockBackEvent.class, seen);
        // 40 ticks hold two Ignis damage ticks, one every 20 ticks.
        TestHost.tick(game, 40);
        NeoForge.EVENT_BUS.unregister(seen);
        // two Ignis ticks of 0.93 * 1.225, whose knockback is cancelled
        assertEquals(20 - afterArmor(6, 2) * 1.225f - 2 * afterArmor(0.93f * 1.225f, 2), burnt.getHealth(), 1e-4);
        assertTrue(burnt.getLastDamageSource().is(ElementsRegistryDamages.IGNIS_TICK));
        // Both tick hits raised a knockback event and both arrived cancelled, so the zombie stays
        // at x 2.4 and z 0.
        assertEquals(List.of(true, true), cancelled);
        assertEquals(2.4, burnt.getX(), 1e-6);
        assertEquals(0, burnt.getZ(), 1e-9);
        dev.attack(burnt); // the next sword hit knocks back again
        // A second 0.4 push shows only the tick damage lost its knockback.
        assertEquals(2.8, burnt.getX(), 1e-6);
        // armor 20 keeps its share: 6 leaves 1.92, and Ignis at 20 armor is 1.0
        Zombie armoured = zombie(2);
        armoured.getAttribute(Attributes.ARMOR).setBaseValue(20);
        dev.attack(armoured);
        // The vanilla armor formula gives 6 * (1 - max(20 / 5, 20 - 6 / 2) / 25) = 6 * 0.32 =
        // 1.92, and Ignis adds nothing at 20 armor.
        assertEquals(20 - 1.92f, armoured.getHealth(), 1e-4);

        sword(ElementsType.PHYSICAL);
        Zombie physical = zombie(2);
        dev.attack(physical);
        // Physical deals the plain armored damage and, checked next, applies no effect.
        assertEquals(20 - afterArmor(6, 2), physical.getHealth());
        assertTrue(physical.getActiveEffects().isEmpty());
        ElementAPI.removeElement(dev.getMainHandItem());
        Zombie plain = zombie(2);
        dev.attack(plain);
        // With the element removed the sword deals the same plain damage.
        assertEquals(20 - afterArmor(6, 2), plain.getHealth());
        dev.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        dev.attack(plain);
        // A stick deals the base 1, so health falls by afterArmor(1, 2) more.
        assertEquals(20 - afterArmor(6, 2) - afterArmor(1, 2), plain.getHealth());
    }

    @Test
    void icdAppliesTheElementOnTheOpeningHitAndEveryFourthAfter() {
        TestHost.tick(game, 1); // ICD reads a last hit time of 0 as "never hit"
        sword(ElementsType.IGNIS);
        // An offhand Frost sword, so ICD records an element for each hand.
        ItemStack offhand = Items.IRON_SWORD.getDefaultInstance();
        ElementAPI.applyElement(offhand, ElementsType.FROST);
        dev.setItemSlot(EquipmentSlot.OFFHAND, offhand);
        Zombie zombie = zombie(2);
        StringBuilder applied = new StringBuilder();
        for (int hit = 1; hit <= 9; hit++) {
            // The 50-tick pause puts hit 9 outside the window the first hit opened.
            if (hit == 9) TestHost.tick(game, 50);
            // Full health before each hit keeps the zombie alive through all nine.
            zombie.setHealth(20);
            dev.attack(zombie);
            applied.append(zombie.hasEffect(ElementsRegistryEffects.IGNIS) ? 'x' : '-');
            // Clearing Ignis after each hit makes the next hasEffect check show only that hit.
            zombie.removeEffect(ElementsRegistryEffects.IGNIS);
        }
        // hits 1, 4 and 8 in the window; hit 9 comes 50 ticks after the opening hit and opens a new one
        assertEquals("x--x---xx", applied.toString());
        // ICD keeps its dealer data on the target under ICD_Data: hand elements, damage, validity
        // and the attacker's UUID.
        CompoundTag data = zombie.getPersistentData().getCompound("ICD_Data");
        assertEquals("Ignis", data.getString("MainHand"));
        assertEquals("Frost", data.getString("OffHand"));
        // a sword's +5 counts in the main hand only, so the offhand sword (1) is not valid and there is no dual wield
        assertEquals(6f, data.getFloat("Damage"));
        assertTrue(data.getBoolean("ValidWeapon"));
        assertEquals(dev.getUUID(), data.getUUID("Attacker"));
    }

    @Test
    void eachElementShowsItsTextTicksAndExpires() throws Exception {
        // The particle config holds each element's text color, read below to check the floating
        // text.
        String particles = Files.readString(TestHost.configDir().resolve("slm_elements/SLM_Elements-Particles.toml"));
        // time is the effect's length in ticks, tick the expected damage of one 20-tick pulse, and
        // tickType the damage type of that pulse or null when there is none.
        record Row(ElementsType type, Holder<MobEffect> effect, int time, float tick, ResourceKey<DamageType> tickType) {}
        // tick damage on a zombie (armor 2): Ignis 0.93 * 1.225, Volt 1.0 * (0.9 + 2/20 * 0.35), less armor
        List<Row> rows = List.of(new Row(ElementsType.IGNIS, ElementsRegistryEffects.IGNIS, 120, afterArmor(0.93f * 1.225f, 2), ElementsRegistryDamages.IGNIS_TICK),
                new Row(ElementsType.AQUA, ElementsRegistryEffects.AQUA, 105, 0, null),
                new Row(ElementsType.TERRA, ElementsRegistryEffects.TERRA, 140, 0, null),
                new Row(ElementsType.VOLT, ElementsRegistryEffects.VOLT, 95, afterArmor(0.935f, 2), ElementsRegistryDamages.VOLT_TICK),
                new Row(ElementsType.FROST, ElementsRegistryEffects.FROST, 105, 0, null),
                new Row(ElementsType.AERO, ElementsRegistryEffects.AERO, 70, 0, null),
                new Row(ElementsType.LUMEN, ElementsRegistryEffects.LUMEN, 60, 0, null),
                new Row(ElementsType.UMBRA, ElementsRegistryEffects.UMBRA, 60, 0, null));
        for (Row row : rows) {
            // Turns the enum name into the shown text, e.g. IGNIS into Ignis.
            String name = row.type().name().charAt(0) + row.type().name().substring(1).toLowerCase();
            sword(row.type());
            // Cleared so the single text this hit shows is at index 0.
            TestHost.TEXTS.clear();
            Zombie zombie = zombie(2);
            dev.attack(zombie);
            assertTrue(zombie.hasEffect(row.effect()), name);
            assertEquals(1, TestHost.TEXTS.size(), name);
            Minecraft.FloatingText text = TestHost.TEXTS.get(0);
            assertEquals(name, text.text());
            // Finds a line such as ignisColorKey = followed by a possibly negative integer, at any
            // line start of the file.
            Matcher color = Pattern.compile("(?m)^\\s*" + name.toLowerCase() + "ColorKey = (-?\\d+)").matcher(particles);
            assertTrue(color.find(), name);
            assertEquals(Integer.parseInt(color.group(1)), text.color(), name);
            assertEquals(20, text.lifeTime());
            assertTrue(text.scale() >= 0.5f && text.scale() < 1f, name);
            // radius 1 around where the zombie stood, 0.8 of its 1.95 height up, toward Dev (at most 1 block aside)
            assertEquals(1, Math.hypot(text.pos().x() - 2, text.pos().z()), 1e-6);
            assertEquals(64 + 1.95f * 0.8, text.pos().y(), 1e-6);
            assertTrue(text.pos().x() < 1.5, name);

            float health = zombie.getHealth();
            TestHost.tick(game, 20);
            // After 20 ticks exactly one pulse has hit; elements with tick 0 leave health
            // unchanged.
            assertEquals(health - row.tick(), zombie.getHealth(), 1e-4, name);
            if (row.tickType() != null) assertTrue(zombie.getLastDamageSource().is(row.tickType()), name);
            // Frost lowers movement speed from 0.1 to 0.09 while it lasts.
            if (row.type() == ElementsType.FROST) assertEquals(0.09, zombie.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
            // With the 20 ticks already passed, this brings the total to time - 1, e.g. 119 for
            // Ignis, and the effect must still be on; the next tick reaches 120 and it must be
            // gone.
            TestHost.tick(game, row.time() - 21);
            assertTrue(zombie.hasEffect(row.effect()), name);
            TestHost.tick(game, 1);
            assertFalse(zombie.hasEffect(row.effect()), name);
            // expiry reaches Frost's remove hook
            assertEquals(0.1, zombie.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        }
    }

    @Test
    void voltAndFrostOnAPlayerAndTextOnlyForTrackingPlayers() {
        dev.giveExperiencePoints(25); // level 2
        sword(ElementsType.VOLT); // his own tick damage is no hit of his: the sword's element does not scale it
        dev.addEffect(new MobEffectInstance(ElementsRegistryEffects.VOLT, 200));
        dev.addEffect(new MobEffectInstance(ElementsRegistryEffects.IGNIS, 200));
        dev.addEffect(new MobEffectInstance(ElementsRegistryEffects.FROST, 200));
        // Frost slows players too, from 0.1 to 0.09.
        assertEquals(0.09, dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        TestHost.tick(game, 60);
        // After 60 ticks with these effects one of the 25 points is gone and exhaustion has
        // reached 0.6.
        assertEquals(24, dev.totalExperience);
        assertEquals(0.6f, dev.getExhaustion(), 1e-5);
        // Volt and Ignis every 20 ticks: 1.0 * 1.65 (NORMAL, players only) * 0.9 and 0.93 * 1.65 * 1.25 (no armor)
        assertEquals(20 - 3 * 1.65f * 0.9f - 3 * 0.93f * 1.65f * 1.25f, dev.getHealth(), 1e-4);
        dev.removeEffect(ElementsRegistryEffects.FROST);
        // Removing Frost by hand restores the speed, as expiry does for the zombie.
        assertEquals(0.1, dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        dev.giveExperiencePoints(-20); // 4 points, level 0
        TestHost.tick(game, 60);
        assertEquals(4, dev.totalExperience);
        // At level 0 the next 60 ticks leave both the 4 points and the 0.6 exhaustion as they
        // were.
        assertEquals(0.6f, dev.getExhaustion(), 1e-5);
        // Dev does not track himself, and does not track a zombie 70 blocks away
        sword(ElementsType.IGNIS);
        Zombie far = zombie(70);
        dev.attack(far);
        // The element still lands; only the text depends on a tracking player.
        assertTrue(far.hasEffect(ElementsRegistryEffects.IGNIS));
        assertTrue(TestHost.TEXTS.isEmpty());
    }

    @Test
    void damageTotemAndPlayerTickReachTheHooksOfActiveEffects() {
        // armor 2, no absorption: Crystallize raises damage by 5 %, Superconductor by 20 %
        Zombie crystal = zombie(2);
        crystal.addEffect(new MobEffectInstance(ElementsRegistryEffects.CRYSTALLIZE, 100));
        dev.attack(crystal);
        assertEquals(20 - afterArmor(6, 2) * 1.05f, crystal.getHealth(), 1e-4);
        Zombie conductor = zombie(2);
        conductor.addEffect(new MobEffectInstance(ElementsRegistryEffects.SUPERCONDUCTOR, 100));
        dev.attack(conductor);
        assertEquals(20 - afterArmor(6, 2) * 1.2f, conductor.getHealth(), 1e-4);

        // Registered at runtime under another namespace, so the hooks are found through the
        // interfaces and not through the mod's own effects.
        Holder<MobEffect> hooked = BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.fromNamespaceAndPath("othermod", "hooked"), new Hooked());
        Zombie zombie = zombie(2);
        // The totem in the zombie's hand saves it from the second, lethal hit.
        zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        zombie.addEffect(new MobEffectInstance(hooked, 100));
        dev.attack(zombie);
        // At 5 health the next hit of afterArmor(6, 2), about 5.9, is lethal.
        zombie.setHealth(5);
        dev.attack(zombie);
        // the lethal hit uses the totem, which clears the effects before Post
        assertEquals(List.of("pre " + afterArmor(6, 2), "post", "pre " + afterArmor(6, 2), "totem"), CALLS);
        // The totem leaves the zombie at 1 health.
        assertEquals(1f, zombie.getHealth());
        CALLS.clear();
        dev.addEffect(new MobEffectInstance(hooked, 100));
        TestHost.tick(game, 1);
        // One player tick calls the pre hook, then the post hook.
        assertEquals(List.of("tick pre", "tick post"), CALLS);
    }

    @Test
    void theModsEffectsStayApplicableWhenAnotherListenerRefuses() {
        // Refuses every effect at the highest priority, before the mod's own listeners can answer.
        Consumer<MobEffectEvent.Applicable> refuse = event -> event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, MobEffectEvent.Applicable.class, refuse);
        try {
            Zombie zombie = zombie(2);
            // Vanilla Blindness is refused, showing the refusal works.
            assertFalse(zombie.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100)));
            assertTrue(zombie.addEffect(new MobEffectInstance(ElementsRegistryEffects.AERO, 100)));
            assertTrue(zombie.addEffect(new MobEffectInstance(ElementsRegistryEffects.CRYSTALLIZE, 100)));
        } finally {
            // Removed in finally so the refusal cannot reach later tests on the shared bus.
            NeoForge.EVENT_BUS.unregister(refuse);
        }
    }
}
