/*
 * Forwards game events to the mob effects active on an entity, so an effect can react by
 * implementing one of four callback interfaces. Each public subscriber only delegates to a private
 * method. That method inspects the effect behind each active MobEffectInstance, or the single
 * expiring or removed instance, and calls the matching interface method. Effects that do not
 * implement the interface are skipped. The two player-tick dispatchers run only for players that
 * PlayerHelper.isValidPlayer accepts.
 */
package lannerix.sl.elements.events;

import java.util.Collection;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.sl.elements.interfaces.mobeffects.IOnLivingDamageEffectEvent;
import lannerix.sl.elements.interfaces.mobeffects.IOnLivingUseTotemEffectEvent;
import lannerix.sl.elements.interfaces.mobeffects.IOnMobEffectEffectEvent;
import lannerix.sl.elements.interfaces.mobeffects.IOnPlayerTickEffectEvent;
import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.util.helper.player.PlayerHelper;

public class ElementsEffectsEvents {
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        onEffectPass(event);
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        onEffectPass(event);
    }

    /**
     * Generic so that Expired and Remove events share one path; both are MobEffectEvent subtypes
     * that carry an instance.
     */
    private static <E extends MobEffectEvent> void onEffectPass(E event) {
        inEffectPass(event);
    }

    private static <E extends MobEffectEvent> void inEffectPass(E event) {
        MobEffectInstance effectInstance = event.getEffectInstance();
        // The event's instance can be null, and then there is no effect to notify.
        if (effectInstance == null) return;

        // Only the entity is passed, not the event, so one callback serves both expiry and removal
        // and the effect cannot tell which happened.
        if (!(effectInstance.getEffect().value() instanceof IOnMobEffectEffectEvent removeEffect)) return;
        removeEffect.onMobEffectEvent(event.getEntity());
    }

    @SubscribeEvent
    public static void onEffectDamagePre(LivingDamageEvent.Pre event) {
        inEffectDamagePre(event);
    }

    private static void inEffectDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        // Each active effect implementing IOnLivingDamageEffectEvent is called in the collection's
        // iteration order with the same event object. A change one callback makes to the event,
        // such as the damage amount, is seen by the callbacks after it.
        Collection<MobEffectInstance> effectInstanceCollection = entity.getActiveEffects();

        for (MobEffectInstance effectInstance : effectInstanceCollection) {
            if (effectInstance == null) continue;

            if (!(effectInstance.getEffect().value() instanceof IOnLivingDamageEffectEvent damageEffect)) continue;
            damageEffect.onLivingDamageEventPre(entity, event);
        }
    }
    @SubscribeEvent
    public static void onEffectDamagePost(LivingDamageEvent.Post event) {
        inEffectDamagePost(event);
    }

    /**
     * Same walk as the Pre dispatcher, but it calls the Post callback after damage has been
     * applied, so effects see the final outcome rather than being able to change it.
     */
    private static void inEffectDamagePost(LivingDamageEvent.Post event) {
        LivingEntity entity = event.getEntity();
        Collection<MobEffectInstance> effectInstanceCollection = entity.getActiveEffects();

        for (MobEffectInstance effectInstance : effectInstanceCollection) {
            if (effectInstance == null) continue;

            if (!(effectInstance.getEffect().value() instanceof IOnLivingDamageEffectEvent damageEffect)) continue;
            damageEffect.onLivingDamageEventPost(entity, event);
        }
    }

    @SubscribeEvent
    public static void onTotemEffectUsed(LivingUseTotemEvent event) {
        inTotemEffectUsed(event);
    }

    /**
     * Each matching effect receives the totem event itself, so a callback can inspect it or act on
     * it before the totem's outcome is settled.
     */
    private static void inTotemEffectUsed(LivingUseTotemEvent event) {
        LivingEntity entity = event.getEntity();
        Collection<MobEffectInstance> effectInstanceCollection = entity.getActiveEffects();

        for (MobEffectInstance effectInstance : effectInstanceCollection) {
            if (effectInstance == null) continue;
            if (!(effectInstance.getEffect().value() instanceof IOnLivingUseTotemEffectEvent totemEffectUsed)) continue;
            totemEffectUsed.onLivingUseTotemEvent(entity, event);
        }
    }

    @SubscribeEvent
    public static void onPlayerTickEventPre(PlayerTickEvent.Pre event) {
        inPlayerTickEventPre(event);
    }

    /**
     * Runs at the start of every player tick, before the player's own tick logic. Players rejected
     * by PlayerHelper.isValidPlayer get no callbacks.
     */
    private static void inPlayerTickEventPre(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        if (!PlayerHelper.isValidPlayer(player)) return;

        Collection<MobEffectInstance> effectInstanceCollection = player.getActiveEffects();
        for (MobEffectInstance effectInstance : effectInstanceCollection) {
            if (effectInstance == null) continue;
            if (!(effectInstance.getEffect().value() instanceof IOnPlayerTickEffectEvent onPlayerTickEvent)) continue;
            onPlayerTickEvent.onPlayerTickEventPre(player, event);
        }
    }

    @SubscribeEvent
    public static void onPlayerTickEventPost(PlayerTickEvent.Post event) {
        inPlayerTickEventPost(event);
    }

    /**
     * Mirror of the Pre dispatcher, run after the player's tick logic. An effect implementing
     * IOnPlayerTickEffectEvent gets both calls each tick.
     */
    @ErrorHandled
    private static void inPlayerTickEventPost(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!PlayerHelper.isValidPlayer(player)) return;

        Collection<MobEffectInstance> effectInstanceCollection = player.getActiveEffects();
        for (MobEffectInstance effectInstance : effectInstanceCollection) {
            if (effectInstance == null) continue;
            if (!(effectInstance.getEffect().value() instanceof IOnPlayerTickEffectEvent onPlayerTickEvent)) continue;
            onPlayerTickEvent.onPlayerTickEventPost(player, event);
        }
    }

}
