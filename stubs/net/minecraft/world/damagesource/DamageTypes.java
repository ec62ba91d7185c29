// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types the mod and host name.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /** The damage type registry a server starts with, before mods add theirs. */
    public static Registry<DamageType> bootstrap() {
        Registry<DamageType> registry = new Registry<>(Registries.DAMAGE_TYPE);
        registry.register(GENERIC, new DamageType("generic", 0));
        registry.register(PLAYER_ATTACK, new DamageType("player", 0.1f));
        registry.register(MOB_ATTACK, new DamageType("mob", 0.1f));
        registry.register(LIGHTNING_BOLT, new DamageType("lightningBolt", 0.1f));
        return registry;
    }
}
