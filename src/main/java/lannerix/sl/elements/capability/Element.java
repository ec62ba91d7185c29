/*
 * Serves as the base for elemental status effects by turning vanilla MobEffect callbacks into
 * calls to the hooks of the interfaces it implements. For start, add, tick and removal, each
 * callback first calls a client- or server-specific hook, chosen by level.isClientSide. It then
 * calls a shared hook that receives a LevelPolicy naming that side. Damage pre and post events are
 * forwarded once, without a split by side. Subclasses supply the hooks and can use the two static
 * particle helpers, which draw on the server level.
 */
package lannerix.sl.elements.capability;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.interfaces.IElementRenderText;
import lannerix.sl.elements.interfaces.IElementTick;
import lannerix.sl.elements.interfaces.IOnDamageElement;
import lannerix.sl.elements.interfaces.IOnInitiateElement;
import lannerix.sl.elements.interfaces.IOnRemoveElement;
import lannerix.sl.elements.interfaces.mobeffects.IOnLivingDamageEffectEvent;
import lannerix.sl.elements.interfaces.mobeffects.IOnMobEffectEffectEvent;
import lannerix.sl.library.execution.policy.LevelPolicy;
import lannerix.sl.library.functional.TriConsumer;

public abstract class Element extends MobEffect
        implements IOnMobEffectEffectEvent, IOnLivingDamageEffectEvent, IElementRenderText, IElementTick, IOnDamageElement, IOnInitiateElement, IOnRemoveElement {
    /**
     * Every effect built on this class shares the neutral category and the color value -1.
     */
    protected Element() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    public void onEffectStarted(@NotNull LivingEntity entity, int amplifier) {
        // Exactly one of the two branches runs, so type is never null when the shared hook is
        // called; the server branch casts to ServerLevel, which a non-client Level is in vanilla.
        LevelPolicy type = null;
        Level level = entity.level();
        if(level.isClientSide) {
            type = LevelPolicy.CLIENT;
            onElementalRenderClientText(entity, level, amplifier);
        }

        if(!level.isClientSide) {
            type = LevelPolicy.SERVER;
            onElementalRenderServerText(entity, (ServerLevel) level, amplifier);
        }

        onElementalRenderText(entity, entity.level(), type, amplifier);
    }

    public void onEffectAdded(@NotNull LivingEntity entity, int amplifier) {
        LevelPolicy type = null;
        if(entity.level().isClientSide) {
            // Initiate hooks receive the entity's persistent data tag, so state they store there
            // stays with the entity.
            onElementalClientInitiate(entity, entity.getPersistentData(), amplifier);
            type = LevelPolicy.CLIENT;
        }

        if(!entity.level().isClientSide) {
            onElementalServerInitiate(entity, entity.getPersistentData(), amplifier);
            type = LevelPolicy.SERVER;
        }
        onElementalInitiate(entity, entity.getPersistentData(), type, amplifier);
    }

    @Override
    public boolean applyEffectTick(@NotNull LivingEntity entity, int amplifier) {
        Level level = entity.level();
        LevelPolicy type = null;

        if(level.isClientSide) {
            type = LevelPolicy.CLIENT;
            onElementalClientTick(entity, level, entity.getPersistentData(), amplifier);
        }

        if(!level.isClientSide) {
            type = LevelPolicy.SERVER;
            onElementalServerTick(entity, (ServerLevel) level, entity.getPersistentData(), amplifier);
        }

        onElementalTick(
                entity,
                level,
                entity.getPersistentData(),
                type,
                amplifier
        );
        // The shared hook runs before the superclass call, whose return value is passed back
        // unchanged.
        return super.applyEffectTick(entity, amplifier);
    }

    /**
     * Runs the remove hooks with the same side split, but unlike the other callbacks it passes no
     * amplifier.
     */
    @Override
    public void onMobEffectEvent(@NotNull LivingEntity entity) {
        Level level = entity.level();
        LevelPolicy type = null;
        if(level.isClientSide) {
            type = LevelPolicy.CLIENT;
            onElementalClientRemove(entity, level, entity.getPersistentData());
        }

        if(!level.isClientSide) {
            type = LevelPolicy.SERVER;
            onElementalServerRemove(entity, (ServerLevel) level, entity.getPersistentData());
        }

        onElementalRemove(
                entity,
                level,
                entity.getPersistentData(),
                type
        );
    }

    /**
     * Damage hooks get the event itself and no LevelPolicy, so a hook that needs the side must
     * check level.isClientSide.
     */
    @Override
    public void onLivingDamageEventPre(@NotNull LivingEntity entity, LivingDamageEvent.Pre precursorEvent) {
        Level level = entity.level();

        onElementalDamagePre(
                entity,
                level,
                entity.getPersistentData(),
                precursorEvent
        );
    }

    @Override
    public void onLivingDamageEventPost(@NotNull LivingEntity entity, LivingDamageEvent.Post precursorEvent) {
        Level level = entity.level();

        onElementalDamagePost(
                entity,
                level,
                entity.getPersistentData(),
                precursorEvent
        );
    }

    /**
     * Chooses the height fraction runParticleForElement uses: TOP is the full entity height, MID
     * half, BOT a tenth.
     */
    protected enum EarlyBeam {
        TOP,
        MID,
        BOT
    }

    /**
     * Computes one y value from the entity's current pose height and calls execution particleLoop
     * times with it, leaving x, z and the particle to the callback. particleExecutor throttles by
     * tick: with 5, tickCount 15 runs and 12 returns early; null means every call; 0 throws
     * ArithmeticException from the modulo. A particleLoop of 0 or less makes no calls.
     */
    protected static void runParticleForElement(
            @NotNull LivingEntity entity,
            ServerLevel level,
            EarlyBeam beam,
            Integer particleExecutor,
            int particleLoop,
            TriConsumer<LivingEntity, ServerLevel, Double> execution
    ) {
        if(execution == null) return;
        if(entity.isDeadOrDying()) return;
        if(particleExecutor != null && entity.tickCount % particleExecutor != 0) return;

        float height = entity.getDimensions(entity.getPose()).height();
        double yKey = entity.getY();
        double yValue;

        // For a height of 1.8 at y 64: TOP gives 65.8, MID 64.9 and BOT 64.18.
        yValue = (switch (beam) {
            case TOP -> yKey + (height * 1.00);
            case MID -> yKey + (height * 0.50);
            case BOT -> yKey + (height * 0.10);
        });

        for(int i = 0; i < particleLoop; i++) {
            execution.accept(entity, level, yValue);
        }
    }

    /**
     * Places 30 points 12 degrees apart on a circle of radius 4 around the entity, at half its
     * bounding-box height. Each point's motion, (-sin, cos) times 0.2, is perpendicular to its
     * offset (cos, sin), so the particles drift along the circle. At angle 0 the point sits 4
     * blocks along +x and moves along +z.
     */
    protected static <T extends ParticleOptions> void spawnWhirlParticles(LivingEntity entity, ServerLevel level, T particle) {
        double centerX = entity.getX();
        double centerY = entity.getY() + (entity.getBbHeight() * 0.5);
        double centerZ = entity.getZ();

        int points = 30;
        double radius = 4.0;

        for (int i = 0; i < points; i++) {
            double angle = 2.0 * Math.PI * i / points;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;

            double x = centerX + offsetX;
            double z = centerZ + offsetZ;

            double motionX = -Math.sin(angle) * 0.2;
            double motionZ = Math.cos(angle) * 0.2;

            // A count of 0 sends one particle with the offsets as its motion (times the speed 1).
            level.sendParticles(
                    particle,
                    x, centerY, z,
                    0,
                    motionX, 0.05, motionZ,
                    1.0);
            // A second, instant-effect particle at the same point rises faster, with vertical
            // motion 0.1 against 0.05 for the first.
            level.sendParticles(
                    ParticleTypes.INSTANT_EFFECT,
                    x, centerY, z,
                    0,
                    motionX, 0.1, motionZ,
                    1.0);
        }
    }
}
