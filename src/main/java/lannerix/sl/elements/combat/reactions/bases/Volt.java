/*
 * Runs the Volt element on a living entity on the server side. Every tick it sprays end-rod
 * particles, every 20 ticks it deals ambient electro damage scaled by elemental modifiers, and
 * every 60 ticks it drains one experience point from a player who has at least one level. Starting
 * the element registers VOLT with ElementalStatusManager, and removing it resets the VOLT
 * early-element entry in the entity's data tag.
 */
package lannerix.sl.elements.combat.reactions.bases;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementsDamageModifiers;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;

public class Volt extends Element {

    /**
     * PARTICLE_EXECUTOR and PARTICLE_LOOP go straight to runParticleForElement. DAMAGE_INTERVAL is
     * the tick period of the electro damage, so at 20 a hit lands on tickCount 0, 20, 40 and so
     * on, with nothing in between.
     */
    private static final int PARTICLE_EXECUTOR = 5, PARTICLE_LOOP = 1, DAMAGE_INTERVAL = 20;

    /**
     * Returns true for every duration and amplifier, so nothing here throttles the tick; Volt
     * spaces its own damage and drain with tickCount instead.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        var translated = Component.translatable("effect.text.volt");
        ElementalRenderTextHandler.renderText(
                entity,
                level,
                translated,
                ElementsParticleConfig.getVoltColor()
        );
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // One RandomSource from the entity feeds both the particle lambda and applyElectroDamage.
        var rand = entity.getRandom();
        runParticleForElement(entity, level, EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
            // The X and Z offsets fall in [-0.3, 0.3) around the entity and the Y offset lies in
            // [0, 0.6) above yCoord. Speed ranges from 0.005 up to just under 0.025.
            double offsetX = (rand.nextDouble() - 0.5) * 0.6;
            double offsetY = rand.nextDouble() * 0.6;
            double offsetZ = (rand.nextDouble() - 0.5) * 0.6;
            double speed = 0.005 + rand.nextDouble() * 0.02;

            serverLevel.sendParticles(
                    ParticleTypes.END_ROD,
                    livingEntity.getX() + offsetX,
                    yCoord + offsetY,
                    livingEntity.getZ() + offsetZ,
                    1,
                    0.25,
                    0.2,
                    0.25,
                    speed
            );
        });

        if (entity.tickCount % DAMAGE_INTERVAL == 0)
            applyElectroDamage(entity, rand, level);

        // Players lose one experience point every 60 ticks while charged
        if (entity instanceof Player player && (entity.tickCount % 60 == 0 && player.experienceLevel > 0)) {
            player.giveExperiencePoints(-1);
        }
    }

    /**
     * Scales the ambient electro damage by the entity's elemental modifiers. No entity causes
     * this damage, so the victim is not its own attacker.
     */
    private void applyElectroDamage(LivingEntity entity, RandomSource rand, ServerLevel level) {
        var modifiedDamage = ElementsDamageModifiers.applyElementalModifiers(
                entity,
                ElementalAmbientConstants.getElectroAmbientDamage(entity, level),
                ElementsType.VOLT
        );
        // registryOrThrow and getHolderOrThrow throw if the damage type registry or VOLT_TICK
        // cannot be found, so that key must be registered before any Volt damage tick runs.
        var damageSource = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.VOLT_TICK)
        );
        // hurt is called even when the modified damage is zero or less; only the spark burst below
        // depends on a positive amount.
        entity.hurt(damageSource, modifiedDamage);
        if(modifiedDamage > 0f) {
            // Three calls of two sparks each give six particles inside the bounding box:
            // horizontally up to half the width either side, vertically from the feet to the top.
            for (int i = 0; i < 3; i++) {
                level.sendParticles(
                        ParticleTypes.ELECTRIC_SPARK,
                        entity.getX() + (rand.nextDouble() - 0.5) * entity.getBbWidth(),
                        entity.getY() + rand.nextDouble() * entity.getBbHeight(),
                        entity.getZ() + (rand.nextDouble() - 0.5) * entity.getBbWidth(),
                        2,
                        0.2, 0.2, 0.2,
                        0.05
                );
            }
        }
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Initiation only marks the entity as carrying VOLT; the amplifier and the data tag are
        // not used.
        ElementalStatusManager.applyElement(entity, ElementsType.VOLT);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Removal clears the VOLT entry from the data tag passed in and does not touch the level.
        ElementalStatusManager.resetEarlyElement(data, ElementsType.VOLT);
    }
}
