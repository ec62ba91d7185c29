/*
 * Rooted state: it slows the carrier by 15 percent through a movement-speed modifier added once at
 * start and removed by id at the end. Each server tick it hands a dirt particle callback to
 * Element.runParticleForElement together with two tuning constants.
 */
package lannerix.sl.elements.combat.reactions.states;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.config.ElementsParticleConfig;

public class Rooted extends Element {
    /**
     * Returns true for any duration and amplifier, so the particle tick is never held back by this
     * check.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
    /**
     * Both values go straight to Element.runParticleForElement and have no other use here;
     * changing them changes how that helper emits the particles.
     */
    private static final int PARTICLE_EXECUTOR = 15;
    private static final int PARTICLE_LOOP = 5;

    /**
     * The fixed id lets initiate detect an existing slow and lets removal take it off.
     */
    private static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("elements", "rooted_slow");
    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, int amplifier) {
        Component name = Component.translatable("effect.text.rooted");
        ElementalRenderTextHandler.renderText(livingEntity, serverLevel, name, ElementsParticleConfig.getRootedColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag, int amplifier) {
        Element.runParticleForElement(livingEntity, serverLevel, EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP,
                (entity, level, yCoord) -> {
                    // Sends 2 dirt particles with 0.3 spread on x and z, a vertical spread from 0
                    // to 0.5 drawn from the entity's own random on each call, and speed 0.005.
                    level.sendParticles(
                            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                            entity.getX(), yCoord, entity.getZ(),
                            2, 0.3, entity.getRandom().nextDouble()*0.5, 0.3, 0.005
                    );
                });

    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity livingEntity, CompoundTag activeDataTag, int amplifier) {
        AttributeInstance speed = livingEntity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            // Checking for the id first keeps repeated initiates from stacking the slow.
            boolean hasModifier = speed.getModifiers().stream()
                    .anyMatch(mod -> mod.id().equals(SPEED_MODIFIER_ID));
            if (!hasModifier) {
                // -0.15 with ADD_MULTIPLIED_TOTAL multiplies the final speed by 0.85, so 0.1
                // becomes 0.085.
                speed.addTransientModifier(new AttributeModifier(
                        SPEED_MODIFIER_ID,
                        -0.15,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag) {
        AttributeInstance speed = livingEntity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            speed.removeModifier(SPEED_MODIFIER_ID);
        }
    }
}
