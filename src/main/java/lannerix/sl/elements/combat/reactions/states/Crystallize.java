/*
 * Crystallize state that weakens defense. On start it either strips 45 percent of absorption or,
 * when there is no absorption and armor is at least 8, cuts armor by 10 percent through a fixed-id
 * modifier that removal takes off again. While active, hits on a carrier with no absorption and
 * armor of at most 8 deal 5 percent more.
 */
package lannerix.sl.elements.combat.reactions.states;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.config.ElementsParticleConfig;

public class Crystallize extends Element {

    /**
     * The fixed id lets initiate skip adding a second copy and lets removal find the modifier.
     */
    private static final ResourceLocation ARMOR_REDUCTION_ID = ResourceLocation.fromNamespaceAndPath("elements", "armor_crystallize");

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, int amplifier) {
        Component name = Component.translatable("effect.text.crystallized");
        ElementalRenderTextHandler.renderText(livingEntity, serverLevel, name, ElementsParticleConfig.getCrystallizeColor());
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity livingEntity, CompoundTag activeDataTag, int amplifier) {
        AttributeInstance armor = livingEntity.getAttribute(Attributes.ARMOR);
        double armorValue = livingEntity.getArmorValue();
        float shield = livingEntity.getAbsorptionAmount();

        // Absorption takes priority: with any shield the armor branch is skipped. Example: 10
        // absorption loses 4.5 and drops to 5.5.
        if (shield > 0.0f) {
            float absorptionLoss = shield * 0.45f;
            livingEntity.setAbsorptionAmount(shield - absorptionLoss);
            return;
        }

        // Armor of exactly 8 passes here and also passes the damage check below, so it gets both
        // the armor cut and the damage bonus.
        if (armor != null && armorValue >= 8.0) {
            boolean hasModifier = armor.getModifiers().stream()
                    .anyMatch(mod -> mod.id().equals(ARMOR_REDUCTION_ID));
            if (!hasModifier) {
                // ADD_MULTIPLIED_TOTAL with -0.10 scales the final armor by 0.9, so 20 becomes 18;
                // being transient, the modifier is not saved with the entity.
                armor.addTransientModifier(new AttributeModifier(
                        ARMOR_REDUCTION_ID,
                        -0.10,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag) {
        // Removes by id whichever branch initiate took, so the armor cut never outlasts the
        // effect.
        AttributeInstance armor = livingEntity.getAttribute(Attributes.ARMOR);
        if (armor != null) {
            armor.removeModifier(ARMOR_REDUCTION_ID);
        }
    }

    @Override
    public void onLivingDamageEventPre(@NotNull LivingEntity livingEntity, LivingDamageEvent.Pre livingDamageEventPre) {
        double armorValue = livingEntity.getArmorValue();
        float shield = livingEntity.getAbsorptionAmount();

        // Armor is read after the modifier, so 8 armor cut to 7.2 now passes this check. Example:
        // 10 incoming damage becomes 10.5.
        if (shield <= 0.0f && armorValue <= 8.0) {
            float finalDamage = livingDamageEventPre.getNewDamage();
            finalDamage *= 1.05f;
            livingDamageEventPre.setNewDamage(finalDamage);
        }
    }


}
