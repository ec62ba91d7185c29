/*
 * Gives a living entity the Ignis element and burns it. Each server tick sends flame particles at
 * the MID height band. On every twentieth tick of the entity's life, if it is not already on fire,
 * it takes the ambient pyro damage after elemental modifiers, dealt as IGNIS_TICK damage. The
 * start hook records IGNIS through ElementalStatusManager, the text hook shows a translated label
 * in the configured Ignis colour, and removal clears IGNIS from the effect's data tag.
 */
package lannerix.sl.elements.combat.reactions.bases;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementsDamageModifiers;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;

public class Ignis extends Element {

        private static final int PARTICLE_EXECUTOR = 5;
        private static final int PARTICLE_LOOP = 1;
        /**
         * Pulse period in ticks; at the usual 20 ticks per second this gives one hit per second.
         */
        private static final int DAMAGE_INTERVAL = 20;

        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return true;
        }

        @Override
        public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
                Component translated = Component.translatable("effect.text.ignis");
                ElementalRenderTextHandler.renderText(
                    entity,
                    level,
                    translated,
                    ElementsParticleConfig.getIgnisColor());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                Element.runParticleForElement(entity, level, EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
                        // Each burst is shifted up to 0.2 either way on x and z and 0.1 to 0.4
                        // above the helper's y before the spread offsets apply.
                        serverLevel.sendParticles(
                            ParticleTypes.FLAME,
                            livingEntity.getX() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.4,
                            yCoord + ThreadLocalRandom.current().nextDouble(0.1, 0.4),
                            livingEntity.getZ() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.4,
                            2,
                            0.15,
                            0.25,
                            0.15,
                            0.05
                        );
                });

                // tickCount belongs to the entity, not the effect, so pulses fall on its ticks 20,
                // 40, 60 and so on; an effect applied at tickCount 35 first hits at 40. An entity
                // that is already burning takes no Ignis pulse.
                if (!entity.isOnFire() && entity.tickCount % DAMAGE_INTERVAL == 0) {
                        float baseDamage = ElementalAmbientConstants.getPyroBaseDamage(entity, level);
                        // The base from ElementalAmbientConstants depends on the entity and level,
                        // and applyElementalModifiers then adjusts it for IGNIS on this target.
                        float modifiedDamage = ElementsDamageModifiers.applyElementalModifiers(entity, baseDamage, ElementsType.IGNIS);
                        // Throws if the IGNIS_TICK damage type is missing from the registry. No
                        // entity causes this damage, so the carrier is not its own attacker.
                        DamageSource damageSource = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.IGNIS_TICK));

                        // If hurt refuses the hit, for example during damage immunity, that pulse
                        // is lost and the next one comes 20 ticks later.
                        entity.hurt(damageSource, modifiedDamage);
                }
        }

        @Override
        public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
                ElementalStatusManager.applyElement(entity, ElementsType.IGNIS);
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                ElementalStatusManager.resetEarlyElement(data, ElementsType.IGNIS);
        }

}
