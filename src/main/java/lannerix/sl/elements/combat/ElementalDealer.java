/*
 * Gives a living target an element as a mob effect at amplifier 1 with no particles.
 */
package lannerix.sl.elements.combat;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class ElementalDealer {

    public static void applyElement(LivingEntity enemy, Holder<MobEffect> effect, int duration) {
        // An active effect is left untouched, so repeat hits never extend it.
        if (!enemy.hasEffect(effect)) {
            enemy.addEffect(new MobEffectInstance(effect, duration, 1, false, false));
        }
    }
}
