/*
 * Gives a living entity the Aqua element. The start hook records AQUA through
 * ElementalStatusManager, and each server tick drops single falling-water particles at random
 * spots around the MID height band. The text hook shows a translated label in the configured Aqua
 * colour, and removal clears AQUA from the effect's data tag.
 */
package lannerix.sl.elements.combat.reactions.bases;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;

public class Aqua extends Element {

        /**
         * One generator shared by every Aqua carrier and created once when the class loads, not
         * the entity's own random source.
         */
        private static final RandomSource RANDOM = RandomSource.create();
        private static final int PARTICLE_EXECUTOR = 5;
        private static final int PARTICLE_LOOP = 2;

        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return true;
        }

        @Override
        public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
                Component translated = Component.translatable("effect.text.aqua");
                ElementalRenderTextHandler.renderText(
                    entity,
                    level,
                    translated,
                    ElementsParticleConfig.getAquaColor());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                Element.runParticleForElement(entity, level, EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
                        // nextDouble is in [0, 1), so after subtracting 0.5 and scaling by 0.6
                        // each horizontal offset lies in [-0.3, 0.3).
                        double offsetX = (RANDOM.nextDouble() - 0.5) * 0.6;
                        double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.6;
                        // Height is 0.2 to 1.0 above the helper's y; a roll of 0.5 gives yCoord +
                        // 0.6.
                        double offsetY = yCoord + RANDOM.nextDouble() * 0.8 + 0.2;
                        // Lands in [0.005, 0.02); because the count is 1 rather than 0, it is
                        // passed as the y spread of the one particle, not as a velocity.
                        double motionY = 0.005 + RANDOM.nextDouble() * 0.015;
                        serverLevel.sendParticles(
                            ParticleTypes.FALLING_WATER,
                            livingEntity.getX() + offsetX,
                            offsetY,
                            livingEntity.getZ() + offsetZ,
                            1,
                            0.0,
                            motionY,
                            0.0,
                            0.005
                        );
                });
        }

        @Override
        public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
                // Runs once when the effect starts and records AQUA on the entity; removal works
                // on the data tag instead.
                ElementalStatusManager.applyElement(entity, ElementsType.AQUA);
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                ElementalStatusManager.resetEarlyElement(data, ElementsType.AQUA);
        }

}
