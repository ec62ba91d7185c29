/*
 * Runs down a per-entity cooldown held by ERGCS while the shield effect ticks. Once that cooldown
 * drops below 10 it takes the effect off, and it resets the cooldown when the effect ends.
 */
package lannerix.sl.elements.combat.reactions;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.cooldowns.ERGCS;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class ReactionsShield extends Element {

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
                UUID entityId = entity.getUUID();

                // A hurt entity gets an extra decrement, so on an even game tick while hurt the
                // cooldown is decreased twice before the threshold check below.
                if (entity.hurtTime > 0) ERGCS.decreaseCooldown(entityId);
                if (entity.level().getGameTime() % 2 == 0) ERGCS.decreaseCooldown(entityId);
                if (ERGCS.getCooldown(entityId) < 10) entity.removeEffect(ElementsRegistryEffects.REACTIONS_SHIELD);
        }

        /**
         * True only for even durations, so as the duration counts down the tick hook is requested
         * every other tick.
         */
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return duration % 2 == 0;
        }

        @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
                // Resetting on removal means a later shield on the same entity starts from a fresh
                // ERGCS cooldown rather than the drained one.
                UUID entityId = entity.getUUID();
                ERGCS.resetCooldown(entityId);
        }

}
