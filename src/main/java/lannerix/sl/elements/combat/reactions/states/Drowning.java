/*
 * Drowning state whose only behavior is its label: it shows a translated drowning tag in the
 * configured drowning color and accepts every tick.
 */
package lannerix.sl.elements.combat.reactions.states;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.config.ElementsParticleConfig;

public class Drowning extends Element {
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, int amplifier) {
        // Component.translatable keeps only the key, so the client's language file supplies the
        // text shown above the entity.
        Component name = Component.translatable("effect.text.drowning");
        ElementalRenderTextHandler.renderText(livingEntity, serverLevel, name, ElementsParticleConfig.getDrowningColor());
    }

}
