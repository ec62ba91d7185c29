/*
 * Supplies per-element ambient damage values: each getter returns a fixed base constant, and when
 * the target is a Player it multiplies that constant by a factor chosen from the Level's world
 * difficulty. Non-player entities get the bare constant on every difficulty, so for them the level
 * argument is never read. The getters keep no state and may be called in any order.
 */
package lannerix.sl.elements.combat.damage;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ElementalAmbientConstants {

    /**
     * Base values, each read only by its matching getter below; changing one shifts both player
     * and non-player damage for that getter.
     */
    private static final float AERO_BASE_DAMAGE = 1.3f;
    private static final float BURNING_BASE_DAMAGE = 1.12f;
    private static final float FROZEN_BASE_DAMAGE = 2.0f;
    private static final float COLD_BASE_DAMAGE = 1.1f;
    private static final float VOLT_BASE_DAMAGE = 1.0f;
    private static final float ELECTROCHARGED_BASE_DAMAGE = 1.2f;
    private static final float MELTED_BASE_DAMAGE = 1.7f;
    private static final float OVERLOAD_BASE_DAMAGE = 1.4f;
    private static final float IGNIS_BASE_DAMAGE = 0.93f;
    private static final float VAPORIZED_BASE_DAMAGE = 1.6f;
    private static final float FLARE_BASE_DAMAGE = 1.65f;

    private static final float PURIFY_BASE_DAMAGE = 1.3f;
    private static final float ECLIPSE_BASE_DAMAGE = 1.35f;
    private static final float CORRUPTION_BASE_DAMAGE = 1.35f;
    private static final float DECAY_BASE_DAMAGE = 1.15f;

    /**
     * Worked example: a Player on NORMAL takes 1.15 * 1.65 = 1.8975, while any other entity takes
     * 1.15 whatever the difficulty.
     */
    public static float getDecayAmbientDamage(Entity entity, Level level)  {return entity instanceof Player ? DECAY_BASE_DAMAGE * getDifficultyMultiplier(level) : DECAY_BASE_DAMAGE;}
    public static float getCorruptionAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? CORRUPTION_BASE_DAMAGE * getDifficultyMultiplier(level) : CORRUPTION_BASE_DAMAGE;}
    public static float getPurifyAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? PURIFY_BASE_DAMAGE * getDifficultyMultiplier(level) : PURIFY_BASE_DAMAGE;}
    public static float getFlareAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? FLARE_BASE_DAMAGE * getDifficultyMultiplier(level) : FLARE_BASE_DAMAGE;}
    public static float getEclipseAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? ECLIPSE_BASE_DAMAGE * getDifficultyMultiplier(level) : ECLIPSE_BASE_DAMAGE;}
    public static float getAeroAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? AERO_BASE_DAMAGE * getDifficultyMultiplier(level) : AERO_BASE_DAMAGE;}
    /**
     * Frozen has the highest base here, so a Player on HARD gets 2.0 * 2.0 = 4.0, double what a
     * non-player receives.
     */
    public static float getFrozenAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? FROZEN_BASE_DAMAGE * getDifficultyMultiplier(level) : FROZEN_BASE_DAMAGE;}
    public static float getBurningAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? BURNING_BASE_DAMAGE * getDifficultyMultiplier(level) : BURNING_BASE_DAMAGE;}
    public static float getColdAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? COLD_BASE_DAMAGE * getDifficultyMultiplier(level) : COLD_BASE_DAMAGE;}
    public static float getElectroAmbientDamage(Entity entity, Level level) {return entity instanceof Player ? VOLT_BASE_DAMAGE * getDifficultyMultiplier(level) : VOLT_BASE_DAMAGE;}
    public static float getElectrochargedBaseDamage(Entity entity, Level level) {return entity instanceof Player ? ELECTROCHARGED_BASE_DAMAGE * getDifficultyMultiplier(level) : ELECTROCHARGED_BASE_DAMAGE;}
    public static float getMeltedBaseDamage(Entity entity, Level level) {return entity instanceof Player ? MELTED_BASE_DAMAGE * getDifficultyMultiplier(level) : MELTED_BASE_DAMAGE;}
    public static float getOverloadBaseDamage(Entity entity, Level level) {return entity instanceof Player ? OVERLOAD_BASE_DAMAGE * getDifficultyMultiplier(level) : OVERLOAD_BASE_DAMAGE;}
    /**
     * Reads the IGNIS constant, 0.93, the lowest base in the class.
     */
    public static float getPyroBaseDamage(Entity entity, Level level) {return entity instanceof Player ? IGNIS_BASE_DAMAGE * getDifficultyMultiplier(level) : IGNIS_BASE_DAMAGE;}
    public static float getVaporizedBaseDamage(Entity entity, Level level) {return entity instanceof Player ? VAPORIZED_BASE_DAMAGE * getDifficultyMultiplier(level) : VAPORIZED_BASE_DAMAGE;}

    /**
     * Maps difficulty to a player multiplier rising from 1.0 on PEACEFUL through 1.3 and 1.65 to
     * 2.0 on HARD, so on PEACEFUL player damage equals non-player damage.
     */
    private static float getDifficultyMultiplier(Level level) {
        var difficulty = level.getDifficulty();
         float multiplier = switch (difficulty) {
            case PEACEFUL -> 1.0f;
            case EASY -> 1.3f;
            case NORMAL -> 1.65f;
            case HARD -> 2.0f;
            // A difficulty outside the four cases yields the -1 marker, which the return below
            // turns into a neutral 1.0, so the multiplier is never negative and never changes the
            // sign of the damage.
            default -> -1.0f;
        };
        return multiplier == -1.0f ? 1.0f : multiplier;
    }
}
