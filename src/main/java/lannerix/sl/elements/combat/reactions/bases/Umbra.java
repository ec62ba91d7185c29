/*
 * Gives a living entity the Umbra element. The start hook records UMBRA through
 * ElementalStatusManager, and each server tick sends the mod's registered Umbra particle at the
 * MID height band. The text hook shows a translated label in the configured Umbra colour, and
 * removal clears UMBRA from the effect's data tag.
 */
package lannerix.sl.elements.combat.reactions.bases;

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
import lannerix.sl.elements.registry.ElementsRegistryParticleTypes;

public class Umbra extends Element {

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
                Component translated = Component.translatable("effect.text.umbra");
                ElementalRenderTextHandler.renderText(
                    entity,
                    level,
                    translated,
                    ElementsParticleConfig.getUmbraColor());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                // Uses the MID band like most elements here; UMBRA_PARTICLE.get() needs the
                // particle type to be registered before any carrier ticks.
                Element.runParticleForElement(entity, level, EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
                        // Five particles at speed 0.05.
                        serverLevel.sendParticles(
                            ElementsRegistryParticleTypes.UMBRA_PARTICLE.get(),
                            livingEntity.getX(),
                            yCoord,
                            livingEntity.getZ(),
                            5,
                            0.25,
                            0.15,
                            0.25,
                            0.05
                        );
                });
        }

        @Override
        public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
                // Runs once when the effect starts and records UMBRA on the entity; removal edits
                // the data tag instead.
                ElementalStatusManager.applyElement(entity, ElementsType.UMBRA);
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                ElementalStatusManager.resetEarlyElement(data, ElementsType.UMBRA);
        }

}
