/*
 * Applies a cold reaction to a living entity. Initiation slows the entity with a 5% movement speed
 * modifier and saves the reaction type and tick damage under the Cold class key. Each server tick
 * sprays ice block particles, and every 20th tick deals FROST_TICK damage from the saved values.
 * Removal takes the slowdown off and clears the saved entries. Initiation and removal must come in
 * pairs, since the modifier id is fixed and only removal lifts the slowdown.
 */
package lannerix.sl.elements.combat.reactions.ontime;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;

public class Cold extends Element {

    private static final int PARTICLE_EXECUTOR = 20;
    private static final int PARTICLE_LOOP = 5;
    private static final int DAMAGE_INTERVAL = 20;
    /**
     * Fixed id for the slowdown, so initiation can detect a copy that is already applied and
     * removal can find it again.
     */
    private static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("elements", "cold_slow");

    /**
     * True for any duration and amplifier; hits are paced by the tickCount check in
     * onElementalServerTick.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.cold");
        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getColdColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        RandomSource rand = entity.getRandom();

        // Drawn once per tick in the range [0, 0.5) and used as the vertical spread of every
        // particle burst sent during this tick.
        double randomOffset = rand.nextDouble() * 0.5;


        Element.runParticleForElement(entity, level,Element.EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP,(livingEntity, serverLevel, yCoord) -> {
                serverLevel.sendParticles(
                        new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
                        livingEntity.getX(),
                        yCoord,
                        livingEntity.getZ(),
                        2,
                        0.3,
                        randomOffset,
                        0.3,
                        0.005);
        });




        // Hits only when tickCount is a multiple of 20: tickCount 40 goes on, 41 returns.
        if (!(entity.tickCount % DAMAGE_INTERVAL == 0)) {
            return;
        }

        float sourceDamage = ElementalStatusManager.tryToGetReactionTickDamage(ElementalAmbientConstants.getColdAmbientDamage(entity, level), data, Cold.class);
        // null is passed as the first argument of the type lookup, and the result goes straight
        // into getColdReactionDamage.
        ElementsType element = ElementalStatusManager.tryToGetReactionType(null, data, Cold.class);
        float finalDamage = ElementalReactionDamages.getColdReactionDamage(entity, element, sourceDamage);

        // The damage type is FROST_TICK; the registry calls throw if that key is not registered.
        DamageSource tickDamageSource = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.FROST_TICK));
        entity.hurt(tickDamageSource, finalDamage);
    }


    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // An entity with no movement speed attribute gets null here and skips the slowdown, but
        // its reaction data is still saved below.
        AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);

        if (speedAttribute != null) {

            // Looks for a modifier with the same id, so a repeated initiation does not add a
            // second copy under that id.
            boolean hasModifier = false;
            for (AttributeModifier modifier : speedAttribute.getModifiers()) {
                if (modifier.id().equals(SPEED_MODIFIER_ID)) {
                    hasModifier = true;
                    break;
                }
            }
            if (!hasModifier) {
                // ADD_MULTIPLIED_TOTAL with -0.05 scales the final speed by 0.95: a speed of 0.1
                // becomes 0.095.
                AttributeModifier speedModifier = new AttributeModifier(
                        SPEED_MODIFIER_ID,
                        -0.05,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                );
                // A transient modifier is not written to the entity's saved data, so the slowdown
                // does not survive a save and reload.
                speedAttribute.addTransientModifier(speedModifier);
            }
        }
        // TERRA and FROST are handed over as the reaction's two elements.
        ElementalStatusManager.tryToSaveReactionType(ElementsType.TERRA, ElementsType.FROST, data, Cold.class);
        ElementalStatusManager.tryToSaveReactionTickDamage(entity, data, Cold.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        AttributeInstance speedAttrib = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        // Removes only when the modifier exists, so removal on an entity that never got the
        // slowdown leaves its speed alone.
        if (speedAttrib != null && speedAttrib.getModifier(SPEED_MODIFIER_ID) != null) {
            speedAttrib.removeModifier(SPEED_MODIFIER_ID);
        }

        ElementalStatusManager.tryToRemoveReactionType(data, Cold.class);
        ElementalStatusManager.tryToRemoveReactionTickDamage(data, Cold.class);
    }

}
