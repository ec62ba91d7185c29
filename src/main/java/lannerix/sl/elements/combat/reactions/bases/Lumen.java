/*
 * Gives a living entity the Lumen element. The start hook records LUMEN through
 * ElementalStatusManager, and each server tick sends the mod's registered Lumen particle at the
 * BOT height band. The text hook shows a translated label in the configured Lumen colour, and
 * removal clears LUMEN from the effect's data tag.
 */
package lannerix.sl.elements.combat.reactions.bases;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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

public class Lumen extends Element {

        /**
         * Passed unchanged to Element.runParticleForElement, which decides how they pace the
         * particle callback.
         */
        private static final int PARTICLE_EXECUTOR = 5;
        private static final int PARTICLE_LOOP = 2;
        private static final Map<UUID, Float> entitySizes = new HashMap<>();

        /**
         * Always true, so the tick hook is requested on every tick.
         */
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return true;
        }

        @Override
        public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
                Component translated = Component.translatable("effect.text.lumen");
                ElementalRenderTextHandler.renderText(
                    entity,
                    level,
                    translated,
                    ElementsParticleConfig.getLumenColor());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                // Uses the BOT band rather than the MID band used by most elements here.
                // LUMEN_PARTICLE.get() needs the particle type to be registered before any carrier
                // ticks.
                Element.runParticleForElement(entity, level, EarlyBeam.BOT, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
                        // Speed 0.0 leaves the five particles with no extra motion.
                        serverLevel.sendParticles(
                            ElementsRegistryParticleTypes.LUMEN_PARTICLE.get(),
                            livingEntity.getX(),
                            yCoord,
                            livingEntity.getZ(),
                            5,
                            0.25,
                            0.15,
                            0.25,
                            0.0
                        );
                });
        }

        @Override
        public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
                // Runs once when the effect starts and records LUMEN on the entity; removal edits
                // the data tag instead.
                ElementalStatusManager.applyElement(entity, ElementsType.LUMEN);
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                ElementalStatusManager.resetEarlyElement(data, ElementsType.LUMEN);
        }

}
