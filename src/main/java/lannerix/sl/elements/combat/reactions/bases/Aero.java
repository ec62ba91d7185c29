/*
 * Gives a living entity the Aero element as a marker with visuals; nothing here changes stats or
 * deals damage. The start hook records AERO through ElementalStatusManager, and each server tick
 * sends instant-effect particles at the MID height band. The text hook shows a translated label in
 * the configured Aero colour, and removal clears AERO from the effect's data tag.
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

public class Aero extends Element {

        /**
         * Handed with PARTICLE_LOOP straight to Element.runParticleForElement, which decides how
         * they pace the particle callback.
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
                Component translated = Component.translatable("effect.text.aero");
                ElementalRenderTextHandler.renderText(
                    entity,
                    level,
                    translated,
                    ElementsParticleConfig.getAeroColor());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                // The helper supplies a y for the MID band; each callback run sends five particles
                // with spreads of 0.2, 0.3 and 0.2 and a speed of 0.2.
                Element.runParticleForElement(entity, level, EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
                        serverLevel.sendParticles(
                            ParticleTypes.INSTANT_EFFECT,
                            livingEntity.getX(),
                            yCoord,
                            livingEntity.getZ(),
                            5,
                            0.2,
                            0.3,
                            0.2,
                            0.2
                        );
                });
        }

        @Override
        public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
                // Runs once when the effect starts and records AERO on the entity itself, while
                // removal later edits the data tag instead.
                ElementalStatusManager.applyElement(entity, ElementsType.AERO);
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                ElementalStatusManager.resetEarlyElement(data, ElementsType.AERO);
        }

}
