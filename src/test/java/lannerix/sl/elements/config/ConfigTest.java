/*
 * Writes values into the mod's config files through TestHost.config and checks that each reaches
 * behaviour: which debug flags add log lines, how the floating-text keys and Ignis colour shape
 * the text an Ignis hit shows, and how an out-of-range value is replaced by its default in the
 * file. ignisHitReady is the shared setup for the first two tests, a fresh zombie beside Dev
 * holding an Ignis sword. Log lines are read by capturing System.err, where slf4j-simple writes,
 * around the hit.
 */
package lannerix.sl.elements.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.api.ElementAPI;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** The values of the three config files take effect. */
class ConfigTest {
    static { // this class has its own JVM: slf4j-simple reads the level when its first logger is made
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "debug");
    }

    /**
     * MAIN holds the reaction and debug flags, TEXT the floating-text keys; MOD is the logger
     * prefix that follows the level in each line, up to the bracket of its tag.
     */
    private static final String MAIN = "SLM_Elements.toml", TEXT = "SLM_Elements-Particles.toml";
    private static final String MOD = " lannerix.sl.elements.SLMElementsMod - [";

    /** A fresh server where Dev holds an Ignis iron sword and a zombie stands at 2 64 0. */
    private static Zombie ignisHitReady(ModLoader.Game game) {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        ElementAPI.applyElement(sword, ElementsType.IGNIS);
        game.player().setItemSlot(EquipmentSlot.MAINHAND, sword);
        Zombie zombie = TestHost.spawn(game, EntityType.ZOMBIE, 2, 0);
        TestHost.tick(game, 1);
        return zombie;
    }

    @Test
    void eachDebugFlagLogsItsOwnLinesAtItsLevel() {
        // Each row names a flag, then the lines it must add, each written as level, prefix and
        // tag.
        String[][] lines = {
            {"depurateReactions", "INFO" + MOD + "Elemental Reactions - Manager]", "INFO" + MOD + "Elemental Reactions - Matrix] Applying"},
            {"depurateICD", "DEBUG" + MOD + "Internal Cooldown Dealer] Elemental Data"},
            {"depurateERCS", "INFO" + MOD + "ERCS] Cooldown applied"},
            {"depurateDamage", "DEBUG" + MOD + "Elemental Damage - Dealer]", "INFO" + MOD + "Elemental Damage - System]"}};
        ModLoader.Game game = TestHost.start();
        // Reactions are switched on so the Aqua added after the Ignis hit gives a reaction,
        // without which depurateReactions would have nothing to log.
        TestHost.config(MAIN, "allowReactions", true);
        for (String[] flag : lines) {
            // Only the flag under test is switched on, then a fresh game is started with these
            // values.
            for (String[] other : lines) TestHost.config(MAIN, other[0], other == flag);
            game = TestHost.start();
            Zombie zombie = ignisHitReady(game);
            PrintStream err = System.err;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // Autoflush keeps every printed line in the buffer before it is read.
            System.setErr(new PrintStream(log, true));
            try {
                game.player().attack(zombie);
                zombie.addEffect(new MobEffectInstance(ElementsRegistryEffects.AQUA, 100)); // Vaporized
            } finally {
                // Restored in finally so a failing hit cannot leave System.err redirected for
                // later tests.
                System.setErr(err);
            }
            // Every flag's lines are checked in every run: present exactly when their own flag is
            // the one on, so each flag adds its lines and no other flag's.
            for (String[] other : lines)
                for (int i = 1; i < other.length; i++)
                    assertEquals(other == flag, log.toString().contains(other[i]), flag[0] + " on: " + other[i]);
        }
    }

    @Test
    void particleKeysAndColourReachTheFloatingText() {
        ModLoader.Game game = TestHost.start();
        TestHost.config(TEXT, "lifeTimeKey", 40);
        TestHost.config(TEXT, "scaleKey", 1.5);
        TestHost.config(TEXT, "radiusKey", 2.0);
        TestHost.config(TEXT, "verticalKey", 0.5);
        TestHost.config(TEXT, "horizontalKey", 0.1);
        TestHost.config(TEXT, "ignisColorKey", 0x123456);
        Zombie zombie = ignisHitReady(game);
        game.player().attack(zombie);

        assertEquals(1, TestHost.TEXTS.size());
        Minecraft.FloatingText text = TestHost.TEXTS.get(0);
        assertEquals("Ignis", text.text());
        assertEquals(0x123456, text.color());
        assertEquals(40, text.lifeTime());
        assertTrue(text.scale() >= 1.5f && text.scale() < 3.0f, "scale in [s, 2s): " + text.scale());
        // on the cylinder around the zombie (hit at 2 64 0): radius 2, height 1.95 * 0.5,
        // facing Dev (at x 0) moved sideways by at most 0.1 / 2 rad
        assertEquals(64 + 1.95 * 0.5, text.pos().y(), 1e-6);
        // The horizontal distance from the zombie's position, x 2 and z 0, equals the configured
        // radius of 2.
        assertEquals(2.0, Math.hypot(text.pos().x() - 2, text.pos().z()), 1e-6);
        assertTrue(text.pos().x() < 2 && Math.abs(text.pos().z()) <= 2 * Math.sin(0.05) + 1e-9, "toward Dev: " + text.pos());
    }

    @Test
    void outOfRangeValueIsResetToItsDefaultInTheFile() throws Exception {
        TestHost.start();
        TestHost.config(TEXT, "scaleKey", 2.5);
        // 2.5 lies within range and is read back unchanged.
        assertEquals(2.5f, ElementsParticleConfig.getScaleKey());
        TestHost.config(TEXT, "scaleKey", -1.0);
        // -1.0 is out of range, so the getter reads the default 0.5 and the file on disk is
        // rewritten to match.
        assertEquals(0.5f, ElementsParticleConfig.getScaleKey());
        String file = Files.readString(TestHost.configDir().resolve("slm_elements").resolve(TEXT));
        assertTrue(file.contains("scaleKey = 0.5"), file);
    }

}
