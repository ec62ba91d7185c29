/*
 * Status effect that may call down lightning on its carrier: every 60 ticks of the carrier's age
 * it rolls a 10 percent chance, and on success it spawns a lightning bolt at the carrier, deals
 * lightning damage scaled by amplifier and removes itself. The random source is a single static
 * field shared by every use.
 */
package lannerix.sl.elements.combat.reactions.states;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class Conductor extends Element {
    /**
     * Tested against tickCount, so rolls happen on ticks 0, 60, 120 and so on of the entity's
     * life, not of the effect's duration.
     */
    private static final int CHECK_INTERVAL = 60;
    /**
     * With one roll per 60 ticks, a strike comes on average after ten rolls, about 600 ticks.
     */
    private static final double LIGHTNING_CHANCE = 0.10;
    private static final RandomSource RANDOM = RandomSource.create();
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, int amplifier) {
        Component name = Component.translatable("effect.text.conductor");
        ElementalRenderTextHandler.renderText(livingEntity, serverLevel, name, ElementsParticleConfig.getConductorColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag, int amplifier) {
        if (livingEntity.tickCount % CHECK_INTERVAL != 0)
           return;

        if (RANDOM.nextDouble() < LIGHTNING_CHANCE) {
            LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(serverLevel);
            // If the bolt cannot be created, no damage is dealt and the effect stays, so a later
            // check can try again.
            if (lightning != null) {
                lightning.moveTo(livingEntity.getX(), livingEntity.getY(), livingEntity.getZ());
                serverLevel.addFreshEntity(lightning);
                // Scales with the amplifier: 0 gives 5 and 19 gives 100.
                float extra = 5.0f * (amplifier + 1);
                DamageSource src = new DamageSource(serverLevel.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DamageTypes.LIGHTNING_BOLT));

                livingEntity.hurt(src, extra);
                // Ending the effect after a strike allows one strike per application.
                livingEntity.removeEffect(ElementsRegistryEffects.CONDUCTOR);
            }
        }
    }

}
