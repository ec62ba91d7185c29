/*
 * Resolves an Overload reaction in one tick, as a hit on the carrier plus a splash on the entities
 * around it. The stored element chooses between Volt and Ignis damage and is also passed to the
 * damage calculation. The main hit lands first, then every entity reached by the area helper takes
 * three quarters of it, and finally the OVERLOAD effect removes itself. Initiation saves the
 * damage and the type under Overload.class, and removal clears both.
 */
package lannerix.sl.elements.combat.reactions.instanted;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.library.util.helper.entity.EntityHelper;

public class Overload extends Element {

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        var data = entity.getPersistentData();
        var translated = Component.translatable("effect.text.overload");

        // VOLT selects the direct color and IGNIS selects the inverse color; any other returned
        // type uses the fixed hex color in the default branch.
        var colorKey = switch (ElementalStatusManager.tryToGetReactionType(null, data, Overload.class)) {
            case VOLT -> ElementsParticleConfig.getDirectOverloadColor();
            case IGNIS -> ElementsParticleConfig.getInverseOverloadColor();
            default -> 0xFF1744;
        };

        ElementalRenderTextHandler.renderText(
                entity,
                level,
                translated,
                colorKey
        );
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // IGNIS is passed as the first argument, while the render hook above passes null.
        var element = ElementalStatusManager.tryToGetReactionType(
                ElementsType.IGNIS,
                data,
                Overload.class
        );
        // Only VOLT selects Volt damage; anything else, IGNIS included, gives Ignis damage.
        var damageType = element == ElementsType.VOLT ?
                ElementsRegistryDamages.VOLT : ElementsRegistryDamages.IGNIS;
        var sourceDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getOverloadBaseDamage(entity, level),
                data,
                Overload.class
        );
        // The resolved element goes into the amount calculation as well as into the choice of
        // damage type.
        var finalDamage = ElementalReactionDamages.getOverloadReactionDamage(
                entity,
                element,
                sourceDamage
        );
        var damageSource = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(damageType)
        );

        entity.hurt(damageSource, finalDamage);
        // The area helper gets this entity and level, the size arguments 4 and 2, the ALL target
        // method and null in the following slot, and runs the lambda for each entity it finds.
        EntityHelper.executeFunctionOnEntitiesAABB(
                entity,
                level,
                4f,
                2f,
                EntityHelper.TargetMethod.ALL,
                null,
                LivingArea -> {
                    // Each entity reached takes three quarters of the main hit through the same
                    // damage source, so a final damage of 8 gives 6 to each.
                    LivingArea.hurt(damageSource, finalDamage * 0.75f);
                }
        );
        // Removing OVERLOAD after the hit and the splash keeps the whole reaction to a single
        // tick.
        entity.removeEffect(ElementsRegistryEffects.OVERLOAD);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Overload.class);
        // IGNIS and VOLT are the candidate types, matching the two damage types and colors the
        // other hooks tell apart.
        ElementalStatusManager.tryToSaveReactionType(ElementsType.IGNIS, ElementsType.VOLT, data, Overload.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        ElementalStatusManager.tryToRemoveReactionDamage(data, Overload.class);
        ElementalStatusManager.tryToRemoveReactionType(data, Overload.class);
    }
}
