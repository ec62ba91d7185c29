/*
 * Eclipse is a one-shot split reaction: on its first server tick every entity the AABB helper
 * finds takes umbra or lumen damage depending on how far it stands from the holder, the holder
 * itself takes umbra, and the ECLIPSE effect is then removed. Damage comes from the reaction value
 * saved in the tag under this class with the eclipse ambient damage given to the manager, and each
 * hit runs it through the eclipse formula for the chosen element. Particles mirror the same
 * inner/outer split on a ring around the holder's mid-height.
 */
package lannerix.sl.elements.combat.reactions.propagators;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.cooldowns.ICD;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.elements.registry.ElementsRegistryParticleTypes;
import lannerix.sl.library.util.helper.entity.EntityHelper;

public class Eclipse extends Element {


    /**
     * Returns true for any duration and amplifier.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.eclipse");

        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getEclipseColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // Reads the saved reaction damage with the eclipse ambient damage rather than the aero one
        // the whirls use.
        float sourceDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getEclipseAmbientDamage(entity, level),
                data, Eclipse.class);

        // For each target the amount and element are chosen per hit from the target's distance, so
        // one burst can mix umbra and lumen.
        EntityHelper.executeFunctionOnEntitiesAABB(entity, level, 5, 4, EntityHelper.TargetMethod.BOTH, entity, (target) -> {
            double distance = entity.distanceTo(target);
            double maxRange = 5.0;
            // Distance is normalised by 5 and capped at 1; at 1.5 blocks t is 0.3, at 4 blocks t
            // is 0.8, and at 7 blocks t stays 1.0.
            double t = Math.min(distance / maxRange, 1.0);

            // Inner half of the range takes umbra damage, the outer half lumen
            if (t < 0.5) {
                // Targets closer than 2.5 blocks take umbra damage scaled by the UMBRA eclipse
                // formula, with a fresh DamageSource built for this hit.
                target.hurt(
                        new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                                .getHolderOrThrow(ElementsRegistryDamages.UMBRA)),
                        ElementalReactionDamages.getEclipseReactionDamage(entity, sourceDamage, ElementsType.UMBRA)
                );
                // Close targets receive UMBRA after the hit.
                ICD.applyElement(ElementsRegistryEffects.UMBRA, target);
            } else {
                // Targets at 2.5 blocks or more take lumen damage from the LUMEN eclipse formula.
                target.hurt(
                        new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                                .getHolderOrThrow(ElementsRegistryDamages.LUMEN)),
                        ElementalReactionDamages.getEclipseReactionDamage(entity, sourceDamage, ElementsType.LUMEN)
                );
                // Farther targets receive LUMEN after the hit.
                ICD.applyElement(ElementsRegistryEffects.LUMEN, target);
            }
        });

        spawnEclipseParticles(entity, level);

        // The holder sits at distance zero, so it always takes the umbra share, matching the inner
        // band.
        entity.hurt(new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(ElementsRegistryDamages.UMBRA)),
                ElementalReactionDamages.getEclipseReactionDamage(entity, sourceDamage, ElementsType.UMBRA)
        );
        ICD.applyElement(ElementsRegistryEffects.UMBRA, entity);

        // ECLIPSE is removed after all hits, ending the reaction after this one tick.
        entity.removeEffect(ElementsRegistryEffects.ECLIPSE);
    }

    /**
     * Scatters 40 particles around the holder, one per angle step, each at a random radius up to
     * 5, using the same half-radius split as the damage.
     */
    private void spawnEclipseParticles(LivingEntity entity, ServerLevel level) {
        double centerX = entity.getX();
        // Particles sit at the holder's mid-height, e.g. Y + 0.9 for a 1.8-tall entity.
        double centerY = entity.getY() + entity.getBbHeight() * 0.5;
        double centerZ = entity.getZ();
        double maxRadius = 5.0;
        int samples = 40;

        for (int i = 0; i < samples; i++) {
            // Angles step by 2π/40, i.e. 9 degrees per sample, so the ring is evenly covered.
            double angle = 2 * Math.PI * i / samples;

            double radius = entity.getRandom().nextDouble() * maxRadius;
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;
            // Radius is below 5, so t is below 1; a radius of 2 gives t 0.4, inner band.
            double t = Math.min(radius / maxRadius, 1.0);

            if (t < 0.5) {
                // Inner deltas point from the sample back toward the center, 5% of the offset,
                // e.g. 0.1 for a radius of 2.
                double motionX = (centerX - x) * 0.05;
                double motionZ = (centerZ - z) * 0.05;
                level.sendParticles(
                        ElementsRegistryParticleTypes.UMBRA_PARTICLE.get(),
                        x, centerY, z,
                        1, motionX, 0.02, motionZ, 0.0);
            } else {
                // Outer deltas point away from the center, with a larger vertical value of 0.05
                // than the inner 0.02.
                double motionX = (x - centerX) * 0.05;
                double motionZ = (z - centerZ) * 0.05;
                level.sendParticles(
                        ElementsRegistryParticleTypes.LUMEN_PARTICLE.get(),
                        x, centerY, z,
                        1, motionX, 0.05, motionZ, 0.0);
            }
        }
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Saves the reaction damage under this class key for the burst to read.
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Eclipse.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level,  CompoundTag data) {
        // Drops the stored entry for this class.
        ElementalStatusManager.tryToRemoveReactionDamage(data, Eclipse.class);
    }
}
