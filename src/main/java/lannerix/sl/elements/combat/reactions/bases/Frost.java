/*
 * Gives a living entity the Frost element and slows it. The start hook adds a -10% total movement
 * speed modifier under a fixed id, unless one is already there, and then records FROST through
 * ElementalStatusManager. Each server tick sends ice-block particles at the MID height band and,
 * for players, adds a little food exhaustion. Removal clears FROST from the effect's data tag and
 * takes the speed modifier off by the same id, so both hooks depend on SPEED_MODIFIER_ID matching.
 */
package lannerix.sl.elements.combat.reactions.bases;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;

public class Frost extends Element {

        private static final int PARTICLE_EXECUTOR = 6;
        private static final int PARTICLE_LOOP = 2;
        /**
         * The fixed id lets the start hook detect an existing slow and the remove hook delete it,
         * without keeping the modifier object anywhere.
         */
        private static final ResourceLocation SPEED_MODIFIER_ID =
                ResourceLocation.fromNamespaceAndPath("elements", "cryo_slow");

        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return true;
        }

        @Override
        public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
                Component translated = Component.translatable("effect.text.frost");
                ElementalRenderTextHandler.renderText(
                    entity,
                    level,
                    translated,
                    ElementsParticleConfig.getFrostColor());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                // The entity's own random source, captured once and read inside the callback for
                // each burst.
                RandomSource rand = entity.getRandom();
                Element.runParticleForElement(entity, level, EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
                        // Rolled again on each burst, so the vertical spread varies between 0 and
                        // 0.5.
                        double dy = rand.nextDouble() * 0.5;
                        serverLevel.sendParticles(
                            new BlockParticleOption(
                                ParticleTypes.BLOCK,
                                Blocks.ICE.defaultBlockState()
                            ),
                            livingEntity.getX(),
                            yCoord,
                            livingEntity.getZ(),
                            2,
                            0.3,
                            dy,
                            0.3,
                            0.005
                        );
                });

                // Only players have a food bar; each run of this hook adds 0.01 exhaustion, so
                // twenty runs add 0.2.
                if (entity instanceof Player player) {
                        player.causeFoodExhaustion(0.01f);
                }
        }

        @Override
        public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
                // Entities with no movement speed attribute skip the slow but still get FROST
                // recorded below.
                AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
                if (speedAttribute != null) {
                        boolean hasModifier = false;
                        // If Frost is applied again while the slow is present, the scan finds the
                        // modifier by id and nothing is added, so the slow never doubles.
                        for (AttributeModifier modifier : speedAttribute.getModifiers()) {
                                if (modifier.id().equals(SPEED_MODIFIER_ID)) {
                                        hasModifier = true;
                                        break;
                                }
                        }

                        if (!hasModifier) {
                                // ADD_MULTIPLIED_TOTAL scales the final speed by 1 + (-0.1), so a
                                // speed of 0.1 becomes 0.09.
                                AttributeModifier speedModifier = new AttributeModifier(
                                        SPEED_MODIFIER_ID,
                                        -0.1,
                                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                                );
                                // Transient modifiers are not saved with the entity.
                                speedAttribute.addTransientModifier(speedModifier);
                        }
                }

                // Recorded after the slow is on: a reaction that consumes Frost removes the effect
                // here, and its remove hook then takes the slow off again.
                ElementalStatusManager.applyElement(entity, ElementsType.FROST);
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                // The element is cleared first; the slow is then removed by id, which leaves the
                // attribute unchanged when no modifier with that id is present.
                ElementalStatusManager.resetEarlyElement(data, ElementsType.FROST);

                AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
                if (speedAttribute != null) {
                        speedAttribute.removeModifier(SPEED_MODIFIER_ID);
                }
        }

}
