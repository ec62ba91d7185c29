/*
 * Gives a living entity the Terra element. The start hook records TERRA through
 * ElementalStatusManager, and each server tick sends ash particles at the TOP height band. The
 * text hook shows a translated label in the configured Terra colour, and removal clears TERRA from
 * the effect's data tag.
 */
package lannerix.sl.elements.combat.reactions.bases;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;

public class Terra extends Element {

        /**
         * Passed unchanged to Element.runParticleForElement, which decides how they pace the
         * particle callback.
         */
        private static final int PARTICLE_EXECUTOR = 5;
        private static final int PARTICLE_LOOP = 2;

        /**
         * Always true, so the tick hook is requested on every tick.
         */
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return true;
        }

        @Override
        public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
                Component translated = Component.translatable("effect.text.terra");
                ElementalRenderTextHandler.renderText(
                    entity,
                    level,
                    translated,
                    ElementsParticleConfig.getTerraColor());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                // Uses the TOP band. A speed of 1.0 is the highest of the elements here, since the
                // others use 0.2 or less, so the ash is thrown around far more.
                Element.runParticleForElement(entity, level, EarlyBeam.TOP, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
                        serverLevel.sendParticles(
                            ParticleTypes.ASH,
                            livingEntity.getX(),
                            yCoord,
                            livingEntity.getZ(),
                            5,
                            0.25,
                            0.15,
                            0.25,
                            1.0
                        );
                });
        }

        @Override
        public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
                // Runs once when the effect starts and records TERRA on the entity; removal works
                // on the data tag instead.
                ElementalStatusManager.applyElement(entity, ElementsType.TERRA);
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                ElementalStatusManager.resetEarlyElement(data, ElementsType.TERRA);
        }

}
