/*
 * Holds the resource keys for the mod's damage types and a RegisterEvent handler that pairs each
 * key with a DamageType. create builds every key in the DAMAGE_TYPE registry under the mod id
 * namespace, and the handler reuses each key's path as its message id. There is a direct key and a
 * _TICK key for each of eight named elements, plus one element-neutral pair.
 */
package lannerix.sl.elements.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import lannerix.sl.elements.SLMElementsMod;

public class ElementsRegistryDamages {
    /**
     * The path passed to create becomes the id, so renaming one of these strings changes the id
     * that the matching damage type data must be stored under.
     */
    public final static ResourceKey<DamageType> IGNIS = ElementsRegistryDamages.create("ignis_damage");
    public final static ResourceKey<DamageType> AQUA = ElementsRegistryDamages.create("aqua_damage");
    public final static ResourceKey<DamageType> TERRA = ElementsRegistryDamages.create("terra_damage");
    public final static ResourceKey<DamageType> VOLT = ElementsRegistryDamages.create("volt_damage");
    public final static ResourceKey<DamageType> FROST = ElementsRegistryDamages.create("frost_damage");
    public final static ResourceKey<DamageType> AERO = ElementsRegistryDamages.create("aero_damage");
    public final static ResourceKey<DamageType> LUMEN = ElementsRegistryDamages.create("lumen_damage");
    public final static ResourceKey<DamageType> UMBRA = ElementsRegistryDamages.create("umbra_damage");

    /**
     * Periodic counterparts of the keys above. In the registration below each shares its element's
     * exhaustion value; for example, IGNIS_TICK and IGNIS both use 1.0.
     */
    public final static ResourceKey<DamageType> IGNIS_TICK = ElementsRegistryDamages.create("ignis_damage_tick");
    public final static ResourceKey<DamageType> AQUA_TICK = ElementsRegistryDamages.create("aqua_damage_tick");
    public final static ResourceKey<DamageType> TERRA_TICK = ElementsRegistryDamages.create("terra_damage_tick");
    public final static ResourceKey<DamageType> VOLT_TICK = ElementsRegistryDamages.create("volt_damage_tick");
    public final static ResourceKey<DamageType> FROST_TICK = ElementsRegistryDamages.create("frost_damage_tick");
    public final static ResourceKey<DamageType> AERO_TICK = ElementsRegistryDamages.create("aero_damage_tick");
    public final static ResourceKey<DamageType> LUMEN_TICK = ElementsRegistryDamages.create("lumen_damage_tick");
    public final static ResourceKey<DamageType> UMBRA_TICK = ElementsRegistryDamages.create("umbra_damage_tick");

    /**
     * Element-neutral pair, both registered with exhaustion 1.0, the same as IGNIS.
     */
    public final static ResourceKey<DamageType> ELEMENTS = ElementsRegistryDamages.create("elements_damage");
    public final static ResourceKey<DamageType> ELEMENTS_TICK = ElementsRegistryDamages.create("elements_damage_tick");


    /**
     * Wraps a path into a key: create("volt_damage") yields a key in Registries.DAMAGE_TYPE whose
     * location has namespace SLMElementsMod.MODID and path volt_damage. Only the key is made;
     * nothing is registered here. fromNamespaceAndPath throws on characters outside the allowed id
     * set, such as upper case.
     */
    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(
                Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath(SLMElementsMod.MODID, name));
    }

    /**
     * The lambda passed to event.register runs only for a RegisterEvent whose registry is
     * DAMAGE_TYPE, because RegisterEvent.register skips every other registry.
     */
    @SubscribeEvent
    public static void registerDamageTypes(RegisterEvent event) {
        // Damage types are a datapack registry, so the game posts no RegisterEvent for them and this
        // never runs: the entries come from data/slm_elements/damage_type/<id>.json, one file per
        // key above, with the same message ids and exhaustion.
        event.register(Registries.DAMAGE_TYPE, (bootstrap) -> {
            // Each entry passes the key's own path as the message id and an exhaustion value as
            // the second argument; for example, FROST gets 0.3 and LUMEN gets 0.9.
            bootstrap.register(IGNIS, new DamageType("ignis_damage", 1.0f));
            bootstrap.register(AQUA, new DamageType("aqua_damage", 0.5f));
            bootstrap.register(TERRA, new DamageType("terra_damage", 0.5f));
            bootstrap.register(VOLT, new DamageType("volt_damage", 0.8f));
            bootstrap.register(FROST, new DamageType("frost_damage", 0.3f));
            bootstrap.register(AERO, new DamageType("aero_damage", 0.4f));
            bootstrap.register(LUMEN, new DamageType("lumen_damage", 0.9f));
            bootstrap.register(UMBRA, new DamageType("umbra_damage", 0.6f));
            bootstrap.register(IGNIS_TICK, new DamageType("ignis_damage_tick", 1.0f));
            bootstrap.register(AQUA_TICK, new DamageType("aqua_damage_tick", 0.5f));
            bootstrap.register(TERRA_TICK, new DamageType("terra_damage_tick", 0.5f));
            bootstrap.register(VOLT_TICK, new DamageType("volt_damage_tick", 0.8f));
            bootstrap.register(FROST_TICK, new DamageType("frost_damage_tick", 0.3f));
            bootstrap.register(AERO_TICK, new DamageType("aero_damage_tick", 0.4f));
            bootstrap.register(LUMEN_TICK, new DamageType("lumen_damage_tick", 0.9f));
            bootstrap.register(UMBRA_TICK, new DamageType("umbra_damage_tick", 0.6f));
            bootstrap.register(ELEMENTS, new DamageType("elements_damage", 1.0f));
            bootstrap.register(ELEMENTS_TICK, new DamageType("elements_damage_tick", 1.0f));
        });
    }
}
