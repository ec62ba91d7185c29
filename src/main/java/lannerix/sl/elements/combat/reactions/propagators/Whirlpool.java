/*
 * Aqua whirl reaction effect: the same single-burst flow as the lumen and volt variants, using
 * aqua damage, aqua element and falling-water particles. Initiate saves the reaction damage in
 * activeDataTag under this class, the server tick reads it to size the hit on nearby entities and
 * on the carrier and then ends the effect, and removal clears the saved value.
 */
package lannerix.sl.elements.combat.reactions.propagators;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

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

public class Whirlpool extends Element {
    /**
     * True for any input, so this check never delays a tick.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, int amplifier) {
        // The key is resolved on display by the language file; the color comes from the whirlpool
        // entry in the particle config.
        Component name = Component.translatable("effect.text.whirlpool");
        ElementalRenderTextHandler.renderText(livingEntity, serverLevel, name, ElementsParticleConfig.getWhirlpoolColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag, int amplifier) {
        float base = ElementalAmbientConstants.getAeroAmbientDamage(livingEntity, serverLevel);
        // Replaces or adjusts the ambient base with what initiate saved for Whirlpool, before the
        // aqua whirl formula is applied.
        base = ElementalStatusManager.tryToGetReactionDamage(base, activeDataTag, Whirlpool.class);

        float finalDamage = ElementalReactionDamages.getWhirlReactionsDamage(livingEntity, ElementsType.AQUA, base);
        // getHolderOrThrow fails loudly if the aqua damage type is absent, stopping the tick
        // before particles or hits.
        DamageSource src = new DamageSource(serverLevel.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.AQUA));

        Element.spawnWhirlParticles(livingEntity, serverLevel, ParticleTypes.FALLING_WATER);

        EntityHelper.executeFunctionOnEntitiesAABB(livingEntity,serverLevel, 5, 4,
                EntityHelper.TargetMethod.BOTH, livingEntity, (target)->{
                    // Each target gets the captured damage and then aqua through ICD, in that
                    // order.
                    target.hurt(src, finalDamage);
                    ICD.applyElement(ElementsRegistryEffects.AQUA, target);
                });

        livingEntity.hurt(src, finalDamage);
        ICD.applyElement(ElementsRegistryEffects.AQUA, livingEntity);
        // Removal comes after all hits, so the burst runs fully once and the effect then ends.
        livingEntity.removeEffect(ElementsRegistryEffects.WHIRLPOOL);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity livingEntity, CompoundTag activeDataTag, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(livingEntity, activeDataTag, Whirlpool.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag) {
        ElementalStatusManager.tryToRemoveReactionDamage(activeDataTag, Whirlpool.class);
    }

}
