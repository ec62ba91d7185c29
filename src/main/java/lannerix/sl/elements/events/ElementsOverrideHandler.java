/*
 * Forces every effect registered in ElementsRegistryEffects to be applicable to any entity. During
 * common setup the registry's entries are captured as a list of holders. The Applicable listener,
 * at lowest priority, then sets APPLY for any effect in that list, after the other listeners have
 * run.
 */
package lannerix.sl.elements.events;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class ElementsOverrideHandler {
    private static List<Holder<MobEffect>> ELEMENTS_AND_REACTIONS;

    public static void addElementList(FMLCommonSetupEvent event) {
        // enqueueWork defers the assignment until the queued setup work runs. Until then the list
        // is null, so it must be filled before any Applicable event fires.
        event.enqueueWork(()-> ELEMENTS_AND_REACTIONS = ElementsRegistryEffects.REGISTRY.getEntries().stream().map(DeferredHolder::getDelegate).toList());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        inMobEffectApplicable(event);
    }

    public static void inMobEffectApplicable(MobEffectEvent.Applicable event) {
        MobEffectInstance effect = event.getEffectInstance();
        // Effects not in the list keep whatever result earlier listeners gave.
        if (ELEMENTS_AND_REACTIONS.contains(effect.getEffect())) {
            event.setResult(MobEffectEvent.Applicable.Result.APPLY);
        }
    }
}
