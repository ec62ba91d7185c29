/*
 * Electrocharged is a lasting reaction effect that sprays END_ROD sparks around its holder and
 * deals volt-tick damage once every DAMAGE_INTERVAL ticks. onElementalServerInitiate saves the
 * per-reaction damage into the effect's CompoundTag under this class key, damage ticks read it
 * back, and onElementalServerRemove drops it, so initiate has to run before any tick reads the
 * tag. A floating translated label is drawn through ElementalRenderTextHandler in the configured
 * electrocharged colour.
 */
package lannerix.sl.elements.combat.reactions.ontime;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class Electrocharged extends Element {

    /**
     * Damage lands only on ticks where tickCount is a multiple of 35, e.g. ticks 0, 35 and 70, so
     * at most once per 35 ticks however often the tick hook is called.
     */
    private static final int DAMAGE_INTERVAL = 35;

    private static final int PARTICLE_EXECUTOR = 10;
    private static final int PARTICLE_LOOP = 5;
    /**
     * One generator shared by every Electrocharged instance and every holder; it only jitters
     * spark positions and speed.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    /**
     * Returns true for any duration and amplifier; the damage throttling happens inside
     * onElementalServerTick instead.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.electrocharged");

        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getElectrochargedColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // Sparks are queued before the interval check below, so they keep appearing on the ticks
        // that deal no damage.
        Element.runParticleForElement(
                entity,
                level,
                EarlyBeam.MID,
                PARTICLE_EXECUTOR,
                PARTICLE_LOOP,
                (livingEntity, serverLevel, yCoord) -> {
                    // Sparks only show while the target isn't carrying Volt itself
                    if (!livingEntity.hasEffect(ElementsRegistryEffects.VOLT)) {
                        double centerX = livingEntity.getX();
                        double centerZ = livingEntity.getZ();
                        // X and Z offsets fall in [-0.3, 0.3) around the holder and Y in [0, 0.6)
                        // above yCoord; a roll of 0.9 gives an X offset of +0.24.
                        double offsetX = (RANDOM.nextDouble() - 0.5) * 0.6;
                        double offsetY = RANDOM.nextDouble() * 0.6;
                        double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.6;
                        // Particle speed ranges from 0.005 to just under 0.025.
                        double speed = 0.005 + RANDOM.nextDouble() * 0.02;
                        serverLevel.sendParticles(ParticleTypes.END_ROD,
                                centerX + offsetX, yCoord + offsetY, centerZ + offsetZ,
                                1,
                                0.2, 0.3, 0.2,
                                speed);
                    }
        });

        // Ticks 1 to 34 of each 35-tick cycle return here, after the particles but before any
        // damage work.
        if (entity.tickCount % DAMAGE_INTERVAL != 0) return;

        // The manager gets the ambient base damage together with the tag and this class key, the
        // same key initiate saved under.
        float sourceDamage = ElementalStatusManager.tryToGetReactionTickDamage(
                ElementalAmbientConstants.getElectrochargedBaseDamage(entity, level),
                data, Electrocharged.class);

        // The reaction formula turns the source value into the amount actually dealt to the
        // holder.
        float finalDamage = ElementalReactionDamages.getElectrochargedReactionDamage(entity, sourceDamage);

        // The damage type is looked up on each damage tick; registryOrThrow and getHolderOrThrow
        // throw if VOLT_TICK is not registered.
        DamageSource damageSource = new DamageSource(
                level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.VOLT_TICK)
        );

        entity.hurt(damageSource, finalDamage);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Stores the reaction damage under this class key so later damage ticks use that saved
        // source value.
        ElementalStatusManager.tryToSaveReactionTickDamage(entity, data, Electrocharged.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Clears this class's entry so it does not linger in the tag after the effect ends.
        ElementalStatusManager.tryToRemoveReactionTickDamage(data, Electrocharged.class);
    }
}
