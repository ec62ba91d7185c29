/*
 * Two abstract hooks for NeoForge's player tick, Post and Pre, each pairing the event with an
 * entity typed as LivingEntity rather than Player.
 */
package lannerix.sl.elements.interfaces.mobeffects;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnPlayerTickEffectEvent {

    void onPlayerTickEventPost(@NotNull LivingEntity entity, PlayerTickEvent.Post precursorEvent);

    void onPlayerTickEventPre(@NotNull LivingEntity entity, PlayerTickEvent.Pre precursorEvent);
}
