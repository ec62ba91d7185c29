/*
 * Blizzard is a one-shot frost whirl: on its first server tick it computes one damage value,
 * spawns ice-block whirl particles, hurts each entity the AABB helper yields and then the holder
 * with frost damage, applies the FROST element after each hit, and finally removes its own
 * BLIZZARD effect. The source damage comes from the tag entry onElementalServerInitiate saves
 * under this class, with the aero ambient damage handed to the manager alongside it.
 * onElementalServerRemove drops that entry.
 */
package lannerix.sl.elements.combat.reactions.propagators;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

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
import lannerix.sl.library.util.helper.entity.EntityHelper;

public class Blizzard extends Element {


    /**
     * Returns true whatever the duration or amplifier.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.blizzard");

        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getBlizzardColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // Uses the aero ambient damage, the same base the other whirl reactions use, rather than a
        // frost-specific one.
        float sourceDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getAeroAmbientDamage(entity, level),
                data, Blizzard.class);

        // One finalDamage is computed per burst and reused for every nearby target and for the
        // holder.
        float finalDamage = ElementalReactionDamages.getWhirlReactionsDamage(entity, ElementsType.FROST, sourceDamage);
        DamageSource damageSource = new DamageSource(
                level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.FROST)
        );

        // ICE block-state particles give the whirl its frost look.
        spawnWhirlParticles(entity, level, new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()));

        // Each entity the helper returns takes the same frost hit and gets FROST applied right
        // after it.
        EntityHelper.executeFunctionOnEntitiesAABB(
                entity, level, 5, 4, EntityHelper.TargetMethod.BOTH, entity, (target) -> {
                    target.hurt(damageSource, finalDamage);
                    ICD.applyElement(ElementsRegistryEffects.FROST, target);
                });


        // The holder itself also takes the burst and receives FROST, not just the entities around
        // it.
        entity.hurt(damageSource, finalDamage);
        ICD.applyElement(ElementsRegistryEffects.FROST, entity);

        // Removing BLIZZARD ends the reaction after this single tick; it runs last so all damage
        // above has already been dealt.
        entity.removeEffect(ElementsRegistryEffects.BLIZZARD);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Saves the reaction damage under this class key for the burst tick to read.
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Blizzard.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level,  CompoundTag data) {
        // Drops this class's stored damage entry from the tag.
        ElementalStatusManager.tryToRemoveReactionDamage(data, Blizzard.class);
    }
}
