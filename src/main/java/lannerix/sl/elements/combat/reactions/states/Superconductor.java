/*
 * Applies the superconductor state to a living entity. On initiation it lowers the armor of
 * targets whose armor value is 8 or more by a quarter, using a transient modifier. On removal it
 * takes that modifier off again by the same id. While the state is active, incoming damage rises
 * by 20% for targets whose armor value is 8 or less. It also shows a translated label at the
 * entity in the color read from the particle config.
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
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.config.ElementsParticleConfig;

public class Superconductor extends Element {

    /**
     * One key is used to detect, add and remove the armor modifier, so this class never puts a
     * second copy on the same attribute.
     */
    private static final ResourceLocation ARMOR_REDUCTION_ID = ResourceLocation.fromNamespaceAndPath("elements", "armor_reduction");

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.superconductor");
        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getSuperconductorColor());
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {

        // getAttribute returns null for entities that have no armor attribute at all.
        AttributeInstance armorAttribute = entity.getAttribute(Attributes.ARMOR);
        double armorValue = entity.getArmorValue();

        // There is no reduction without the attribute or below 8 armor; for example, armor 7 skips
        // it and armor 8 gets it.
        if(armorAttribute == null || armorValue < 8) return;
        boolean hasModifier = false;

        // The scan by id lets a repeated initiation leave the existing modifier alone instead of
        // adding the same id again.
        for (AttributeModifier modifier : armorAttribute.getModifiers()) {
            if(modifier.id().equals(ARMOR_REDUCTION_ID)){
                hasModifier = true;
                break;
            }
        }

        if(!hasModifier){
            // ADD_MULTIPLIED_TOTAL with -0.25 scales the final armor by 0.75, so 12 armor becomes
            // 9. Because the modifier is transient, it is not saved with the entity.
            armorAttribute.addTransientModifier(new AttributeModifier(
                    ARMOR_REDUCTION_ID,
                    -0.25,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Removal by id undoes the modifier added in onElementalServerInitiate.
        AttributeInstance armorAttribute = entity.getAttribute(Attributes.ARMOR);

        // Entities without an armor attribute never got the modifier, so there is nothing to
        // remove.
        if(armorAttribute != null){
            armorAttribute.removeModifier(ARMOR_REDUCTION_ID);
        }
    }

    @Override
    public void onElementalDamagePre(@NotNull LivingEntity entity, Level level, CompoundTag data, LivingDamageEvent.Pre precursorEvent) {
        double armorValue = entity.getArmorValue();
        // The armor value is read fresh on every hit. getNewDamage keeps changes made earlier in
        // the event, so 10 damage becomes 12.
        if(armorValue <= 8){
            float newDamage = precursorEvent.getNewDamage() * 1.20f;
            precursorEvent.setNewDamage(newDamage);
        }
    }
}
