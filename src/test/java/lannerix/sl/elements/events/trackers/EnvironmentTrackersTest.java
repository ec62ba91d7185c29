/*
 * Drives a server through TestHost to check which surroundings give a zombie an element effect,
 * with one test per element and one with the setting off. Each test first calls start, which fills
 * the shared game and level fields and writes the config flag. zombie, set, potion and strike then
 * build the scene along x at z 0, and TestHost.tick lets the trackers run. Results are read three
 * ways: left gives an effect's remaining ticks, counter reads a tick count kept in the entity's
 * persistent data, and TestHost.TEXTS holds the shown texts, such as Aqua or Volt.
 */
package lannerix.sl.elements.events.trackers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** With allowElementsInEnvironment on, the trackers put elements on living entities from their surroundings. */
class EnvironmentTrackersTest {
    /**
     * Set by start, which every test calls first; JUnit builds a new instance for each test, so
     * these fields never carry over from one test to the next.
     */
    private ModLoader.Game game;
    private ServerLevel level;


    @Test
    void nothingComesFromTheEnvironmentWhileTheSettingIsOff() {
        start(false);
        level.setBiome(Biomes.SNOWY_PLAINS);
        level.setWeather(true, true);
        // One zombie per block kind at x 10, 20, 30 and 40 (i = 0 to 3), ten apart, so each stands
        // only in or on its own block.
        List<Block> blocks = List.of(Blocks.WATER, Blocks.LAVA, Blocks.POWDER_SNOW, Blocks.SAND);
        for (int i = 0; i < blocks.size(); i++) {
            zombie(10 + 10 * i);
            set(10 + 10 * i, blocks.get(i) == Blocks.SAND ? 63 : 64, blocks.get(i)); // sand under the feet
        }
        // Every other source is staged too: the potion hits the zombie at 60 at once, and strike
        // puts a bolt on the one at 70 and runs a tick of its own.
        potion(new ItemStack(Items.SPLASH_POTION)).hit(new EntityHitResult(zombie(60)));
        strike(zombie(70));
        TestHost.tick(game, 1);

        // Checks all living entities, not only the zombies, so no tracker may grant any effect or
        // advance either counter while the setting is off.
        for (var entity : level.getAllEntities())
            if (entity instanceof LivingEntity living) {
                assertTrue(living.getActiveEffects().isEmpty(), living.toString());
                assertEquals(0, counter(living, "TerraCounter") + counter(living, "FrostEnvironmentTime"), living.toString());
            }
        // No element text may appear either.
        assertTrue(TestHost.TEXTS.isEmpty());
    }

    @Test
    void aquaInWaterOrInRainUnderOpenSky() {
        start(true);
        Zombie inWater = zombie(10), dry = zombie(20);
        set(10, 64, Blocks.WATER);
        TestHost.tick(game, 1);
        // given after the tick's effects ran: the full 500
        assertEquals(500, left(inWater, ElementsRegistryEffects.AQUA));
        assertNull(left(dry, ElementsRegistryEffects.AQUA));
        TestHost.tick(game, 10);
        // still in water, but ElementalDealer skips a target that has it: no refresh, 500 - 10
        assertEquals(490, left(inWater, ElementsRegistryEffects.AQUA));
        // After eleven ticks in water the texts hold a single Aqua, so the ten ticks that granted
        // nothing showed nothing.
        assertEquals(List.of("Aqua"), TestHost.TEXTS.stream().map(t -> t.text()).toList());

        // Rain without the thunder of the storm tests: the dry zombie at 20 now qualifies, while
        // stone at y 70 keeps the new zombie at 30 from open sky.
        level.setWeather(true, false);
        Zombie roofed = zombie(30);
        set(30, 70, Blocks.STONE);
        TestHost.tick(game, 1);
        assertEquals(500, left(dry, ElementsRegistryEffects.AQUA));
        assertNull(left(roofed, ElementsRegistryEffects.AQUA));

        level.setBiome(Biomes.DESERT); // no rain falls there
        Zombie inDesert = zombie(40);
        TestHost.tick(game, 1);
        assertNull(left(inDesert, ElementsRegistryEffects.AQUA));
    }

    @Test
    void aSplashPotionGivesAquaOnlyToTheEntityItHits() {
        start(true);
        Zombie hit = zombie(10), other = zombie(20);
        ThrownPotion thrown = potion(new ItemStack(Items.SPLASH_POTION));
        // An entity hit grants Aqua at once, with no tick, and the hit also removes the potion.
        thrown.hit(new EntityHitResult(hit));
        assertEquals(500, left(hit, ElementsRegistryEffects.AQUA));
        assertTrue(thrown.isRemoved());

        // A block hit at the same spot and a hit from a potion holding a stick must both leave the
        // other zombie without Aqua.
        potion(new ItemStack(Items.SPLASH_POTION)).hit(new HitResult(other.position(), HitResult.Type.BLOCK));
        potion(new ItemStack(Items.STICK)).hit(new EntityHitResult(other));
        assertNull(left(other, ElementsRegistryEffects.AQUA));
    }

    @Test
    void ignisOnFireInLavaOnMagmaOrWithinThreeBlocksOfABlazeOrMagmaCube() {
        start(true);
        Zombie burning = zombie(10), inLava = zombie(20), onMagma = zombie(30);
        // One second is 20 ticks, so the zombie is still burning during the single tick below.
        burning.igniteForSeconds(1);
        set(20, 64, Blocks.LAVA);
        set(30, 63, Blocks.MAGMA_BLOCK); // stood on
        TestHost.spawn(game, EntityType.BLAZE, 40, 0);
        // The cube at 60 is three blocks from the zombie at 63, the same gap as from the blaze at
        // 40 to the zombie at 43.
        TestHost.spawn(game, EntityType.MAGMA_CUBE, 60, 0);
        // the box is the zombie's block inflated by 3: x 43 meets the blaze at 40, x 45 does not
        Zombie byBlaze = zombie(43), pastBlaze = zombie(45), byCube = zombie(63);
        TestHost.tick(game, 1);

        // Ignis lasts 60 ticks, not the 500 of the other elements; each zombie's name goes into
        // the failure message.
        for (Zombie z : List.of(burning, inLava, onMagma, byBlaze, byCube))
            assertEquals(60, left(z, ElementsRegistryEffects.IGNIS), z.toString());
        assertNull(left(pastBlaze, ElementsRegistryEffects.IGNIS));
    }

    @Test
    void frostInPowderSnowOrAColdStormAtOnceOrAfter6000ColdTicks() {
        start(true);
        level.setBiome(Biomes.SNOWY_PLAINS);
        level.setWeather(true, true);
        // open stands under the storm sky, roofed has stone at y 70 above it, and inSnow stands in
        // powder snow.
        Zombie open = zombie(10), roofed = zombie(20), inSnow = zombie(30);
        set(20, 70, Blocks.STONE);
        set(30, 64, Blocks.POWDER_SNOW);
        TestHost.tick(game, 1);
        assertEquals(500, left(open, ElementsRegistryEffects.FROST));
        assertEquals(500, left(inSnow, ElementsRegistryEffects.FROST));
        assertNull(left(roofed, ElementsRegistryEffects.FROST));
        // storm and powder snow ticks do not count; the roofed one's tick does
        assertEquals(0, counter(open, "FrostEnvironmentTime") + counter(inSnow, "FrostEnvironmentTime"));
        assertEquals(1, counter(roofed, "FrostEnvironmentTime"));

        // With the weather off, only the snowy biome keeps the roofed zombie's ticks cold from
        // here on.
        level.setWeather(false, false);
        TestHost.tick(game, 5998);
        // Trace: 1 tick before plus 5998 gives 5999, one short of 6000, so there is still no
        // Frost.
        assertEquals(5999, counter(roofed, "FrostEnvironmentTime"));
        assertNull(left(roofed, ElementsRegistryEffects.FROST));
        TestHost.tick(game, 1);
        // The 6000th cold tick grants Frost and resets the counter in the same tick.
        assertEquals(500, left(roofed, ElementsRegistryEffects.FROST));
        assertEquals(0, counter(roofed, "FrostEnvironmentTime"));

        TestHost.tick(game, 5);
        level.setBiome(Biomes.PLAINS);
        Zombie high = zombie(50);
        high.setPos(50, 150, 0);
        TestHost.tick(game, 1);
        assertEquals(0, counter(roofed, "FrostEnvironmentTime")); // left the cold: 5 + 1 reset to 0
        assertEquals(1, counter(high, "FrostEnvironmentTime")); // y >= 150 counts in any biome
    }

    @Test
    void terraOnSandOrGravelAtOnceOrAfter6000DesertTicks() {
        start(true);
        level.setBiome(Biomes.DESERT);
        // inDesert has no block set, so only the desert biome can count for it.
        Zombie onSand = zombie(10), onGravel = zombie(20), inDesert = zombie(30);
        set(10, 63, Blocks.SAND); // stood on
        set(20, 63, Blocks.GRAVEL);
        TestHost.tick(game, 1);
        assertEquals(500, left(onSand, ElementsRegistryEffects.TERRA));
        assertEquals(500, left(onGravel, ElementsRegistryEffects.TERRA));
        assertNull(left(inDesert, ElementsRegistryEffects.TERRA));
        // The zombie without sand or gravel gets no Terra; it gets a first desert tick instead.
        assertEquals(1, counter(inDesert, "TerraCounter"));

        TestHost.tick(game, 5998);
        // Same trace as Frost: 1 + 5998 = 5999 with no Terra yet, and the next tick, the 6000th,
        // grants it and resets the counter to 0.
        assertEquals(5999, counter(inDesert, "TerraCounter"));
        assertNull(left(inDesert, ElementsRegistryEffects.TERRA));
        TestHost.tick(game, 1);
        assertEquals(500, left(inDesert, ElementsRegistryEffects.TERRA));
        assertEquals(0, counter(inDesert, "TerraCounter"));

        TestHost.tick(game, 5);
        level.setBiome(Biomes.PLAINS);
        Zombie deep = zombie(50);
        deep.setPos(50, -20, 0);
        TestHost.tick(game, 1);
        assertEquals(0, counter(inDesert, "TerraCounter")); // left the desert: 5 + 1 reset to 0
        assertEquals(1, counter(deep, "TerraCounter")); // y <= -20 counts in any biome
    }

    @Test
    void voltWhenStruckByLightning() {
        start(true);
        Zombie struck = zombie(20);
        // strike runs its own tick, so Volt can be checked straight after.
        strike(struck);
        assertEquals(500, left(struck, ElementsRegistryEffects.VOLT));
        assertTrue(TestHost.TEXTS.stream().anyMatch(t -> t.text().equals("Volt")));
    }

    /**
     * level is read from the server that was just started, and then the element flag is written to
     * SLM_Elements.toml for this run.
     */
    private void start(boolean allowed) {
        game = TestHost.start();
        level = game.server().overworld();
        TestHost.config("SLM_Elements.toml", "allowElementsInEnvironment", allowed);
    }

    /**
     * Spawns a zombie at the given x and returns it, so tests can keep a handle on it.
     */
    private Zombie zombie(double x) { return TestHost.spawn(game, EntityType.ZOMBIE, x, 0); }

    /**
     * Places the block's default state at (x, y, 0).
     */
    private void set(int x, int y, Block block) { level.setBlock(new BlockPos(x, y, 0), block.defaultBlockState()); }

    /** The remaining ticks of the effect (ElementalDealer gives amplifier 1), or null without it. */
    private static Integer left(LivingEntity entity, Holder<MobEffect> effect) {
        MobEffectInstance instance = entity.getEffect(effect);
        if (instance == null) return null;
        // Every lookup also checks the amplifier, so an effect at any other level fails whichever
        // test reads it.
        assertEquals(1, instance.getAmplifier());
        return instance.getDuration();
    }

    /**
     * CompoundTag.getInt gives 0 for a missing key, so an entity no tracker has touched reads 0,
     * which the first test relies on.
     */
    private static int counter(LivingEntity entity, String key) { return entity.getPersistentData().getInt(key); }

    private void strike(LivingEntity target) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        // The bolt starts at the target's exact position; the tick that follows lets it strike, so
        // callers can assert right away.
        bolt.moveTo(target.getX(), target.getY(), target.getZ());
        level.addFreshEntity(bolt);
        TestHost.tick(game, 1);
    }

    private ThrownPotion potion(ItemStack item) {
        // The potion is added where it was created and is never thrown; tests call hit directly
        // with a hand-built result, so its own position plays no part.
        ThrownPotion potion = EntityType.POTION.create(level);
        potion.setItem(item);
        level.addFreshEntity(potion);
        return potion;
    }
}
